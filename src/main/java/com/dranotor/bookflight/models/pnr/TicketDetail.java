package com.dranotor.bookflight.models.pnr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One passenger's ticket, parsed by Gson from ticket JSON text: a passenger's
 * "ticketDetailJsonData" in AfterPaymentDetailFragment, and an array of these in
 * PassengersDetailAdpter.
 */
public class TicketDetail {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("AirlineCode")
    @Expose
    private String airlineCode;
    /**
     * A primitive, so a missing "Fare" reads as 0.0.
     */
    @SerializedName("Fare")
    @Expose
    private double fare;
    @SerializedName("TicketNumber")
    @Expose
    private String ticketNumber;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public double getFare() {
        return fare;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }
}
