/*
 * Turns a flight offers response, a failure message or a server error into exactly one call on the
 * listener returned by a new FlightOffersProvider's getListener(), and does nothing when that
 * listener is null. A response counts as a success only when its error flag is false and its
 * result object holds a non-null, non-empty offer list. An error response with a valid message
 * becomes onFlightOffersFailed, and every other case becomes onFlightOffersServerError.
 */
package com.dranotor.bookflight.controller.flightoffers;

import android.content.Context;

import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.calendar.FlightOffersResponse;

public class FlightOffersController {
    public static void analyzeFlightOffersResponse(Context context, FlightOffersResponse flightOffersResponse) {
        FlightOffersProvider.FlightOffersListener listener = new FlightOffersProvider().getListener();
        if (listener != null) {
            // A successful response with a null or empty offer list is reported as a server error.
            if (!flightOffersResponse.getHasError()) {
                if (flightOffersResponse.getFlightOffersResultObject() != null && flightOffersResponse.getFlightOffersResultObject().getFlightOffers() != null &&
                        flightOffersResponse.getFlightOffersResultObject().getFlightOffers().size() != 0) {
                    listener.onFlightOffersSuccess(flightOffersResponse.getFlightOffersResultObject());
                } else {
                    listener.onFlightOffersServerError();
                }
            } else {
                // An error without a valid message text is reported as a server error.
                if (Utils.isStringValid(flightOffersResponse.getMessageText())) {
                    listener.onFlightOffersFailed(flightOffersResponse.getMessageText());
                } else {
                    listener.onFlightOffersServerError();
                }
            }
        }
    }

    /**
     * Passes the error text through unchanged, without the validity check that response messages
     * get.
     */
    public static void analyzeFlightOffersFailed(String error) {
        FlightOffersProvider.FlightOffersListener listener = new FlightOffersProvider().getListener();
        if (listener != null) {
            listener.onFlightOffersFailed(error);
        }
    }

    public static void analyzeFlightOffersServerError() {
        FlightOffersProvider.FlightOffersListener listener = new FlightOffersProvider().getListener();
        if (listener != null) {
            listener.onFlightOffersServerError();
        }
    }
}
