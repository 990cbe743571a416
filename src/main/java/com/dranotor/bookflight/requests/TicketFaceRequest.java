package com.dranotor.bookflight.requests;

import android.os.Handler;
import android.os.Looper;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.rest.ApiClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the face of an issued ticket: the HTML page of the site at
 * BASE_WEBSITE + GET_TICKET_FACE + the reservation id (on the server of the "bookflight.api"
 * setting when it is given). The page goes to TicketListener.onTicketSucces on the main thread;
 * any failure to onTicketFailed.
 */
public class TicketFaceRequest {

    private final String reservationId;
    private TicketListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TicketFaceRequest(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setListener(TicketListener listener) {
        this.listener = listener;
    }

    public void execute() {
        Request request = new Request.Builder()
                .url(ApiClient.onServer(BuildConfig.BASE_WEBSITE + BuildConfig.GET_TICKET_FACE + reservationId))
                .build();
        ApiClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ticketFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    ticketReceived(response.body().string());
                } else {
                    ticketFailed();
                }
            }
        });
    }

    private void ticketReceived(final String html) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTicketSucces(html);
                }
            }
        });
    }

    private void ticketFailed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTicketFailed();
                }
            }
        });
    }

    public interface TicketListener {
        void onTicketSucces(String html);

        void onTicketFailed();
    }
}
