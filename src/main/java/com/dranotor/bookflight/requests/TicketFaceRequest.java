package com.dranotor.bookflight.requests;

/**
 * The request for the face of an issued ticket (the site's page at BuildConfig.GET_TICKET_FACE);
 * AfterPayment listens for its result.
 */
public class TicketFaceRequest {

    public interface TicketListener {
        void onTicketSucces(String html);

        void onTicketFailed();
    }
}
