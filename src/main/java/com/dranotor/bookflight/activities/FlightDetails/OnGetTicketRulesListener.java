/*
 * Callbacks that report whether fetching a ticket's fare rules succeeded, failed, or hit a server
 * error.
 */
package com.dranotor.bookflight.activities.FlightDetails;

import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;

/**
 * Outcome of RetrofitRequests.getTicketRules (GetFareRules).
 */
public interface OnGetTicketRulesListener {
    void onGetTicketRulesSuccess(TicketRulesResponse ticketRulesResponse);

    void onGetTicketRulesFailure();

    void onGetTicketRulesServerError();
}
