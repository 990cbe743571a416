/*
 * Maps the calendar reply's top-level keys onto three fields that Gson fills by reflection. The
 * offers wrapper has a getter but no setter, so only Gson assigns it.
 */
package com.dranotor.bookflight.models.calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of SearchFlightCalendar2, with the route's offers in ResultObject.
 */
public class FlightOffersResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private FlightOffersResultObject flightOffersResultObject;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public FlightOffersResultObject getFlightOffersResultObject() {
        return flightOffersResultObject;
    }
}
