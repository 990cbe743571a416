/*
 * Gson model of one row of a ticket page. Gson fills the fields by reflection from the key in each
 * @SerializedName, and the same keys name them when the object is written back to JSON text. Every
 * field is boxed or a String, so a key the row lacks reads back as null through its getter; only
 * the itinerary list starts non-null.
 */
package com.dranotor.bookflight.models.ticket;

import com.dranotor.bookflight.models.pnr.UserTicketItinerary;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One ticket (or held booking) row. Besides Gson parsing of the lists, it is passed between
 * screens as Gson JSON text (MyTicketDetail's "TicketDetail" extra), so the keys below are also
 * the keys of that text.
 */
public class Entity {

    @SerializedName("UserTicketId")
    @Expose
    private String userTicketId;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("OperatorReferenceNumber")
    @Expose
    private String operatorReferenceNumber;
    @SerializedName("TransporterId")
    @Expose
    private String transporterId;
    /**
     * Rial amount. Boxed, and unboxed by the adapters, so rows must carry it.
     */
    @SerializedName("TotalPrice")
    @Expose
    private Long totalPrice;
    /**
     * Boxed like TotalPrice, so a row without PassengerCount reads as null rather than 0, and
     * unboxing that null throws NullPointerException.
     */
    @SerializedName("PassengerCount")
    @Expose
    private Integer passengerCount;
    /**
     * 1 domestic, 2 international. Switched on by the adapters, so rows must carry it.
     */
    @SerializedName("ReservationTypeId")
    @Expose
    private Integer reservationTypeId;
    /**
     * It has no setter, so only parsing fills it; a row built by hand carries null here.
     */
    @SerializedName("TripTypeName")
    @Expose
    private String tripTypeName;
    /**
     * Airport codes of the whole trip.
     */
    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    /**
     * Date and time arrive as two separate strings and are stored unparsed.
     */
    @SerializedName("DepartureDate")
    @Expose
    private String departureDate;
    @SerializedName("DepartureTime")
    @Expose
    private String departureTime;
    /**
     * "yyyy-MM-ddTHH:mm:ss" text.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * A whole JSON document kept as plain text: Gson expects a string value under this key, not a
     * nested object, and does not parse its content.
     */
    @SerializedName("TicketJsonData")
    @Expose
    private String ticketJsonData;
    /**
     * Starts as an empty list, so a row without the key yields an empty list, not null. An
     * explicit null in the reply, or setUserTicketItineraries(null), still leaves null here.
     */
    @SerializedName("UserTicketItineraries")
    @Expose
    private List<UserTicketItinerary> userTicketItineraries = new ArrayList<>();

    public String getUserTicketId() {
        return userTicketId;
    }

    /**
     * The setters let code build or change a row; Gson writes the fields directly and does not
     * call them.
     */
    public void setUserTicketId(String userTicketId) {
        this.userTicketId = userTicketId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getOperatorReferenceNumber() {
        return operatorReferenceNumber;
    }

    public void setOperatorReferenceNumber(String operatorReferenceNumber) {
        this.operatorReferenceNumber = operatorReferenceNumber;
    }

    public String getTransporterId() {
        return transporterId;
    }

    public void setTransporterId(String transporterId) {
        this.transporterId = transporterId;
    }

    public Long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Integer getPassengerCount() {
        return passengerCount;
    }

    public void setPassengerCount(Integer passengerCount) {
        this.passengerCount = passengerCount;
    }

    /**
     * Returns the boxed value; comparing it with == to another Integer compares references outside
     * the small cached range, so compare with equals or after unboxing.
     */
    public Integer getReservationTypeId() {
        return reservationTypeId;
    }

    public void setReservationTypeId(Integer reservationTypeId) {
        this.reservationTypeId = reservationTypeId;
    }

    public String getTripTypeName() {
        return tripTypeName;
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

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getTicketJsonData() {
        return ticketJsonData;
    }

    public void setTicketJsonData(String ticketJsonData) {
        this.ticketJsonData = ticketJsonData;
    }

    public List<UserTicketItinerary> getUserTicketItineraries() {
        return userTicketItineraries;
    }

    public void setUserTicketItineraries(List<UserTicketItinerary> userTicketItineraries) {
        this.userTicketItineraries = userTicketItineraries;
    }
}
