/*
 * Holds the flight search body as Gson serializes it, each field written under the JSON key in its
 * @SerializedName, and is filled through the setters before use.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the flight search (api/flight/search). ReservationType 1 is domestic and 2
 * international; TripType 3 is a multi-destination search. FlightSearchClassType is the cabin
 * class picked on the main screen (0 = all classes).
 */
public class FlightRequest {

    /**
     * The three passenger counts are primitive ints, so an unset count is written as 0 rather than
     * left out.
     */
    @SerializedName("AdultCount")
    @Expose
    private int adultCount;
    @SerializedName("ChildCount")
    @Expose
    private int childCount;
    @SerializedName("InfantCount")
    @Expose
    private int infantCount;
    /**
     * Primitive like the counts, so a request that never sets it asks for class 0.
     */
    @SerializedName("FlightSearchClassType")
    @Expose
    private int flightSearchClassType;
    /**
     * Boxed, unlike the counts: left unset it stays null, and Gson by default drops null fields
     * from the JSON instead of writing them.
     */
    @SerializedName("ReservationType")
    @Expose
    private Integer reservationType;
    @SerializedName("TripType")
    @Expose
    private Integer tripType;
    @SerializedName("OriginDestinationInformations")
    @Expose
    private List<OriginDestinationInformation> originDestinationInformations;
    @SerializedName("TravelerInfoSummary")
    @Expose
    private TravelerInfoSummary travelerInfoSummary;

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(int infantCount) {
        this.infantCount = infantCount;
    }

    public int getFlightSearchClassType() {
        return flightSearchClassType;
    }

    public void setFlightSearchClassType(int flightSearchClassType) {
        this.flightSearchClassType = flightSearchClassType;
    }

    /**
     * Returns null when setReservationType was never called; unboxing that into an int would then
     * throw.
     */
    public Integer getReservationType() {
        return reservationType;
    }

    public void setReservationType(Integer reservationType) {
        this.reservationType = reservationType;
    }

    public Integer getTripType() {
        return tripType;
    }

    public void setTripType(Integer tripType) {
        this.tripType = tripType;
    }

    public List<OriginDestinationInformation> getOriginDestinationInformations() {
        return originDestinationInformations;
    }

    /**
     * Keeps the given list itself, not a copy, so changes the caller makes to it afterwards appear
     * in the request.
     */
    public void setOriginDestinationInformations(List<OriginDestinationInformation> originDestinationInformations) {
        this.originDestinationInformations = originDestinationInformations;
    }

    public TravelerInfoSummary getTravelerInfoSummary() {
        return travelerInfoSummary;
    }

    public void setTravelerInfoSummary(TravelerInfoSummary travelerInfoSummary) {
        this.travelerInfoSummary = travelerInfoSummary;
    }
}
