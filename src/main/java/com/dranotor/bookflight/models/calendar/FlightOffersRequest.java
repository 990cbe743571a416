package com.dranotor.bookflight.models.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of SearchFlightCalendar2: the route, as airport codes, whose offers are asked for.
 */
public class FlightOffersRequest {

    @SerializedName("Origin")
    @Expose
    public String origin;
    @SerializedName("Destination")
    @Expose
    public String destination;
}
