/*
 * Gson fills one object per segment from the search reply. All times and the duration stay text,
 * and no method parses or cross-checks them, so nothing here keeps DepartureTime in step with
 * DepartureDateTime.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One flown segment of a flight group. DepartureDateTime and ArrivalDateTime are
 * "yyyy-MM-ddTHH:mm:ss" local times; DepartureTime and ArrivalTime are the same times as "HH:mm".
 */
public class FlightDetail {

    /**
     * A boxed Integer, so a missing Id stays null. Unboxing it into an int then throws
     * NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("FlightNumber")
    @Expose
    private String flightNumber;
    /**
     * MarketingCarrier and Aircraft have getters only, so Gson sets them by reflection.
     */
    @SerializedName("MarketingCarrier")
    @Expose
    private String marketingCarrier;
    @SerializedName("Aircraft")
    @Expose
    private String aircraft;
    /**
     * Named _class because class is a Java keyword; see FlightGroup.
     */
    @SerializedName("Class")
    @Expose
    private String _class;
    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    /**
     * For example, "2019-08-12T07:45:00" pairs with a DepartureTime of "07:45", its characters 11
     * to 15.
     */
    @SerializedName("DepartureDateTime")
    @Expose
    private String departureDateTime;
    @SerializedName("DepartureTime")
    @Expose
    private String departureTime;
    @SerializedName("ArrivalDateTime")
    @Expose
    private String arrivalDateTime;
    @SerializedName("ArrivalTime")
    @Expose
    private String arrivalTime;
    /**
     * The text form of Duration is not fixed here. It is stored and returned as sent.
     */
    @SerializedName("Duration")
    @Expose
    private String duration;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public String getMarketingCarrier() {
        return marketingCarrier;
    }

    public String getAircraft() {
        return aircraft;
    }

    /**
     * Named with a trailing underscore because Object.getClass() is final. A String getClass()
     * method here would not compile.
     */
    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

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

    public String getDepartureDateTime() {
        return departureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        this.departureDateTime = departureDateTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalDateTime() {
        return arrivalDateTime;
    }

    public void setArrivalDateTime(String arrivalDateTime) {
        this.arrivalDateTime = arrivalDateTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
