/*
 * Routes ticket results to the static listener kept in TicketProvider, reading it through a new
 * TicketProvider instance in each method. Every method does nothing when no listener is set.
 * Responses, numeric failure codes, unauthorized messages and a not-received signal each map to
 * their own callback.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.ticket.TicketResponse;

/**
 * This class receives the Ticket Response and
 * passes the result to the ticket listener
 */

public class TicketController {


    public static void ticketAnalyzer(TicketResponse ticketResponse) {
        TicketProvider provider = new TicketProvider();
        TicketProvider.TicketListener listener = provider.getListener();
        if (listener != null) {
            // A success hands the whole response to the listener; an error uses the response's
            // message text, or a fixed Persian apology when that text is null.
            if (!ticketResponse.getHasError()) {
                listener.onTicketSuccess(ticketResponse);
            } else {
                if (ticketResponse.getMessageText() != null) {
                    listener.onTicketHasError(ticketResponse.getMessageText());
                } else {
                    listener.onTicketHasError("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        }
    }

    public static void ticketFailed(int error_code) {
        TicketProvider provider = new TicketProvider();
        TicketProvider.TicketListener listener = provider.getListener();

        // Only 500 and 600 trigger a callback: 500 maps to a server error and 600 to a fixed
        // apology, and any other code is silently ignored.
        switch (error_code) {
            case 500:
                if (listener != null) {
                    listener.onTicketServerError();
                }
                break;
            case 600:
                if (listener != null) {
                    listener.onTicketHasError("با عرض پوزش، مشکلی پیش آمده است.");
                }
                break;
        }
    }

    public static void unauthorizedMessage(String unauthorizedMessage){
        TicketProvider provider = new TicketProvider();
        TicketProvider.TicketListener listener = provider.getListener();

        if (listener != null){
            listener.onUnauthorizedUser(unauthorizedMessage);
        }
    }

    public static void ticketNotReceivedHandler(){
        TicketProvider provider = new TicketProvider();
        TicketProvider.TicketListener listener = provider.getListener();

        if (listener != null){
            listener.onTicketsNotReceived();
        }
    }
}
