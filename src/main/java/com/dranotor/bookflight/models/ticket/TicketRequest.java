/*
 * Request body for ticket and reservation listings: ApiInterface posts it to "usertickets" and
 * "myreserves", and Gson writes each field under the PascalCase key given by @SerializedName. It
 * holds from/to bounds for total price and passenger count, optional filters typed as Object so
 * any JSON value can be assigned, and paging fields. @Expose only takes effect when the Gson
 * instance excludes fields without it. The getters and setters just read and replace each field.
 */
package com.dranotor.bookflight.models.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketRequest {

    /**
     * Lower and upper total-price bounds both start at 0. The setters do no checks, so passing
     * null replaces the default.
     */
    @Expose
    @SerializedName("FromTotalPrice")
    private Integer fromTotalPrice = 0;
    @Expose
    @SerializedName("ToTotalPrice")
    private Integer toTotalPrice = 0;
    /**
     * Optional filters start as null, whether written out here or left to Java's default as in the
     * fields below. They accept any object Gson can serialize, such as a String or a Number.
     */
    @Expose
    @SerializedName("FlightDate")
    private Object flightDate = null;
    @Expose
    @SerializedName("FlightNumber")
    private Object flightNumber = null;
    @Expose
    @SerializedName("Pnr")
    private Object pnr = null;
    @Expose
    @SerializedName("TransporterId")
    private Object transporterId;
    @Expose
    @SerializedName("FromAirportId")
    private Object fromAirportId;
    @Expose
    @SerializedName("ToAirportId")
    private Object toAirportId;
    /**
     * Passenger-count bounds start at 0, like the price bounds.
     */
    @Expose
    @SerializedName("FromPassengerCount")
    private Integer fromPassengerCount = 0;
    @Expose
    @SerializedName("ToPassengerCount")
    private Integer toPassengerCount = 0;
    @Expose
    @SerializedName("TripType")
    private Object tripType;
    @Expose
    @SerializedName("TicketStatusType")
    private Object ticketStatusType;
    @Expose
    @SerializedName("CreatedDate")
    private Object createdDate;

    /**
     * Paging defaults: an untouched request asks for page 1 with 10 items per page, and setting
     * pageNumber to 2 asks for the next 10.
     */
    @Expose
    @SerializedName("PageNumber")
    private Integer pageNumber=1;
    @Expose
    @SerializedName("PageSize")
    private Integer pageSize=10;

    public Integer getFromTotalPrice() {
        return fromTotalPrice;
    }

    public void setFromTotalPrice(Integer fromTotalPrice) {
        this.fromTotalPrice = fromTotalPrice;
    }

    public Integer getToTotalPrice() {
        return toTotalPrice;
    }

    public void setToTotalPrice(Integer toTotalPrice) {
        this.toTotalPrice = toTotalPrice;
    }

    public Object getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(Object flightDate) {
        this.flightDate = flightDate;
    }

    public Object getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(Object flightNumber) {
        this.flightNumber = flightNumber;
    }

    public Object getPnr() {
        return pnr;
    }

    public void setPnr(Object pnr) {
        this.pnr = pnr;
    }

    public Object getTransporterId() {
        return transporterId;
    }

    public void setTransporterId(Object transporterId) {
        this.transporterId = transporterId;
    }

    public Object getFromAirportId() {
        return fromAirportId;
    }

    public void setFromAirportId(Object fromAirportId) {
        this.fromAirportId = fromAirportId;
    }

    public Object getToAirportId() {
        return toAirportId;
    }

    public void setToAirportId(Object toAirportId) {
        this.toAirportId = toAirportId;
    }

    public Integer getFromPassengerCount() {
        return fromPassengerCount;
    }

    public void setFromPassengerCount(Integer fromPassengerCount) {
        this.fromPassengerCount = fromPassengerCount;
    }

    public Integer getToPassengerCount() {
        return toPassengerCount;
    }

    public void setToPassengerCount(Integer toPassengerCount) {
        this.toPassengerCount = toPassengerCount;
    }

    public Object getTripType() {
        return tripType;
    }

    public void setTripType(Object tripType) {
        this.tripType = tripType;
    }

    public Object getTicketStatusType() {
        return ticketStatusType;
    }

    public void setTicketStatusType(Object ticketStatusType) {
        this.ticketStatusType = ticketStatusType;
    }

    public Object getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Object createdDate) {
        this.createdDate = createdDate;
    }


    public Integer getPageNumber() {
        return pageNumber;
    }

    /**
     * No range check is made, so zero or negative values go to the server as given.
     */
    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
