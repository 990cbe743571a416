package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.models.ticket.TicketResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Asks for one page of the user's tickets (usertickets). The result comes back through
 * TicketController to the listener kept here.
 */
public class TicketProvider {

    /**
     * Static, so TicketController reaches the listener through a new TicketProvider.
     */
    private static TicketListener listener = null;

    public TicketListener getListener() {
        return listener;
    }

    public void setListener(TicketListener listener) {
        TicketProvider.listener = listener;
    }

    /**
     * The user's history lives under the user-data path, as the held-bookings list does.
     */
    public void ticketAction(Context context, TicketRequest request) {
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context).TicketProcedure(request);
    }

    public interface TicketListener {
        void onTicketSuccess(TicketResponse ticketResponse);

        void onTicketHasError(String messageError);

        void onTicketServerError();

        void onUnauthorizedUser(String messageError);

        void onTicketsNotReceived();
    }
}
