package com.dranotor.bookflight.controller.flightoffers;

import android.content.Context;

import com.dranotor.bookflight.models.calendar.FlightOffersRequest;
import com.dranotor.bookflight.models.calendar.FlightOffersResultObject;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Asks for the cheapest fare of each day of a route (SearchFlightCalendar2, the one Rx call).
 * The result comes back through FlightOffersController to the listener kept here.
 */
public class FlightOffersProvider {

    /**
     * Static, so FlightOffersController reaches the listener through a new provider.
     */
    private static FlightOffersListener listener = null;

    public FlightOffersListener getListener() {
        return listener;
    }

    public void setFlightOffersListener(FlightOffersListener listener) {
        FlightOffersProvider.listener = listener;
    }

    /**
     * A flight search, so it goes under the flight path, through the Rx client.
     */
    public void FlightOffersAction(Context context, FlightOffersRequest request) {
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getRxTypeInstance(context).getFlightOffers(context, request);
    }

    public interface FlightOffersListener {
        void onFlightOffersSuccess(FlightOffersResultObject flightOffersResultObject);

        void onFlightOffersFailed(String error);

        void onFlightOffersServerError();
    }
}
