/*
 * Gson fills the route codes and the offer list from the calendar reply's ResultObject. Origin and
 * destination have setters, while the list can only be read.
 */
package com.dranotor.bookflight.models.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The offers of one route: its origin and destination codes and the offers found.
 */
public class FlightOffersResultObject {

    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    /**
     * Null, not empty, when the reply has no FlightOffers key, so check it before iterating.
     */
    @SerializedName("FlightOffers")
    @Expose
    private List<FlightOffer> flightOffers;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public List<FlightOffer> getFlightOffers() {
        return flightOffers;
    }
}
