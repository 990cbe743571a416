/*
 * For every airline code in the received map, the logo address is downloaded asynchronously
 * through the shared OkHttp client. The bytes are written to a private file named by that code.
 * All downloads are enqueued at once, so they can finish in any order. A failed call or an
 * unsuccessful response is only logged or skipped, and it leaves any earlier file in place.
 */
package com.dranotor.bookflight.controller.LogoController;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.rest.ApiClient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The listener of LogoProvider.getLogo: GetAllLogoes names each airline's logo (airline code ->
 * image address), and each image is kept as the file Utils.getFileAirlineLogo reads, named by the
 * code in the app's files directory.
 */
public class AirlineLogoSaver implements LogoProvider.OnLogosListener {
    private static final String TAG = "AirlineLogoSaver";
    private final Context context;

    public AirlineLogoSaver(Context context) {
        // The application context is kept because the callbacks can run after the calling screen
        // is gone.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onLogosReceived(HashMap<String, String> response) {
        for (final Map.Entry<String, String> logo : response.entrySet()) {
            Request request = new Request.Builder().url(logo.getValue()).build();
            ApiClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "onFailure " + logo.getKey());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            // The whole image is read before the file is opened. openFileOutput
                            // truncates the file, so a read that fails here leaves the previous
                            // logo intact.
                            byte[] image = response.body().bytes();
                            // MODE_PRIVATE replaces any existing file with the same code.
                            FileOutputStream ostream = context.openFileOutput(logo.getKey(), Context.MODE_PRIVATE);
                            try {
                                ostream.write(image);
                            } finally {
                                ostream.close();
                            }
                        }
                    } finally {
                        // The body is closed in finally so the connection is released even when
                        // reading or writing throws.
                        response.body().close();
                    }
                }
            });
        }
    }

    @Override
    public void onLogosFailure() {
        Log.d(TAG, "onLogosFailure ");
    }
}
