/*
 * Holds one carrier's flight details for a booking as a Serializable bean that Gson maps, with
 * each field bound to a capitalized JSON key and marked @Expose. The only logic is in
 * setAirlineCode, which also copies the airline code into transporterId. Code that builds the
 * object through setters therefore gets both values matched, while Gson, which fills fields
 * directly, keeps whatever the JSON carried for each.
 */
package com.dranotor.bookflight.models.bookModel;

import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransporterInfo implements Serializable {

    @SerializedName("AircraftName")
    @Expose
    private String aircraftName;

    @SerializedName("AirlineCode")
    @Expose
    private String airlineCode;

    @SerializedName("FlightClass")
    @Expose
    private String flightClass;

    @SerializedName("Id")
    @Expose
    private String id;

    /**
     * Nested route data, held by reference, so the getter returns the same instance the setter
     * received.
     */
    @SerializedName("OriginDestinationInformation")
    @Expose
    private OriginDestinationInformation originDestinationInformation;

    @SerializedName("TransporterId")
    @Expose
    private String transporterId;

    public String getTransporterId() {
        return transporterId;
    }

    public void setTransporterId(String transporterId) {
        this.transporterId = transporterId;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
        // Overwrites any transporter id set earlier, so calling setTransporterId before
        // setAirlineCode loses that value; call it afterwards to keep a different id.
        setTransporterId(this.airlineCode);
    }

    public String getFlightClass() {
        return flightClass;
    }

    public void setFlightClass(String flightClass) {
        this.flightClass = flightClass;
    }

    public String getAircraftName() {
        return aircraftName;
    }

    public void setAircraftName(String aircraftName) {
        this.aircraftName = aircraftName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OriginDestinationInformation getOriginDestinationInformation() {
        return originDestinationInformation;
    }

    public void setOriginDestinationInformation(OriginDestinationInformation originDestinationInformation) {
        this.originDestinationInformation = originDestinationInformation;
    }

}
