package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.io.Serializable;

/**
 * One leg of a flight search: where from, where to, and the departure day as
 * "yyyy-M-dT00:00:00". The same day as a PersianCalendar is kept for display only; it is
 * transient so it is never sent in a request body.
 */
public class OriginDestinationInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Origin")
    @Expose
    private Origin origin;
    @SerializedName("Destination")
    @Expose
    private Origin destination;
    @SerializedName("DepartureDateTime")
    @Expose
    private String departureDateTime;

    private transient PersianCalendar departurePersianCalendar;

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public Origin getDestination() {
        return destination;
    }

    public void setDestination(Origin destination) {
        this.destination = destination;
    }

    public String getDepartureDateTime() {
        return departureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        this.departureDateTime = departureDateTime;
    }

    public PersianCalendar getDeparturePersianCalendar() {
        return departurePersianCalendar;
    }

    public void setDeparturePersianCalendar(PersianCalendar departurePersianCalendar) {
        this.departurePersianCalendar = departurePersianCalendar;
    }
}
