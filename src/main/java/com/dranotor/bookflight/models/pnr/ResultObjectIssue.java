/*
 * Ticket-issue result that Gson fills from the server's JSON, keyed by the @SerializedName names,
 * and that Android can pass between components as a Parcelable. writeToParcel flattens the fields
 * in a fixed order: nine strings, then six boxed integers, then the two lists. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Both lists start as
 * empty ArrayLists. The Parcel constructor depends on this, because readList appends into the list
 * that already exists and does not create a new one.
 */
package com.dranotor.bookflight.models.pnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResultObjectIssue implements Parcelable {

    @SerializedName("UserTicketId")
    @Expose
    private String userTicketId;
    @SerializedName("TotalPrice")
    @Expose
    private Integer totalPrice;
    @SerializedName("OperatorReferenceNumber")
    @Expose
    private String operatorReferenceNumber;
    @SerializedName("TransporterId")
    @Expose
    private String transporterId;
    @SerializedName("PassengerCount")
    @Expose
    private Integer passengerCount;
    @SerializedName("TripTypeId")
    @Expose
    private Integer tripTypeId;
    @SerializedName("TicketStatusId")
    @Expose
    private Integer ticketStatusId;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("TicketJsonData")
    @Expose
    private String ticketJsonData;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("DranotorRequestId")
    @Expose
    private String dranotorRequestId;
    @SerializedName("ReservationRequestTypeId")
    @Expose
    private Integer reservationRequestTypeId;
    @SerializedName("ReservationTypeId")
    @Expose
    private Integer reservationTypeId;
    @SerializedName("CompanyId")
    @Expose
    private String companyId;
    /**
     * Elements are untyped, so Gson turns each passenger JSON object into its own generic map-like
     * representation rather than a model class.
     */
    @SerializedName("UserTicketPassengers")
    @Expose
    private List<Object> userTicketPassengers = new ArrayList<>();
    /**
     * Gson fills this from the "UserTicketItineraries" array. writeList writes these elements
     * without their type information, so each element must be a type Parcel.writeValue can handle.
     */
    @SerializedName("UserTicketItineraries")
    @Expose
    private List<UserTicketItinerary> userTicketItineraries = new ArrayList<>();


    /**
     * Reads the nine string fields in exactly the order writeToParcel writes them first.
     * Reordering either side shifts every value into the wrong field. The Integer fields and the
     * two lists are then read in the same order writeToParcel writes them.
     */
    protected ResultObjectIssue(Parcel in) {
        userTicketId = in.readString();
        operatorReferenceNumber = in.readString();
        transporterId = in.readString();
        requestId = in.readString();
        ticketJsonData = in.readString();
        userId = in.readString();
        createdDate = in.readString();
        dranotorRequestId = in.readString();
        companyId = in.readString();
        // readValue returns an Integer, or null when writeValue wrote null, so the cast keeps an
        // absent number as null instead of turning it into 0.
        totalPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        passengerCount = (Integer) in.readValue(Integer.class.getClassLoader());
        tripTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        ticketStatusId = (Integer) in.readValue(Integer.class.getClassLoader());
        reservationRequestTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        reservationTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        // The elements are appended to the list made by the field initializer. If that initializer
        // were removed, this call would hit a null list.
        in.readList(userTicketPassengers, ResultObjectIssue.class.getClassLoader());
        in.readList(userTicketItineraries, UserTicketItinerary.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild instances on the receiving side. Each
     * call to createFromParcel consumes values in the same order that writeToParcel produced them.
     */
    public static final Creator<ResultObjectIssue> CREATOR = new Creator<ResultObjectIssue>() {
        @Override
        public ResultObjectIssue createFromParcel(Parcel in) {
            return new ResultObjectIssue(in);
        }

        @Override
        public ResultObjectIssue[] newArray(int size) {
            // Gives Android a typed array for parcelled arrays. The slots stay null until Android
            // fills them.
            return new ResultObjectIssue[size];
        }
    };

    public String getUserTicketId() {
        return userTicketId;
    }

    public void setUserTicketId(String userTicketId) {
        this.userTicketId = userTicketId;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Integer totalPrice) {
        this.totalPrice = totalPrice;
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

    public Integer getPassengerCount() {
        return passengerCount;
    }

    public void setPassengerCount(Integer passengerCount) {
        this.passengerCount = passengerCount;
    }

    public Integer getTripTypeId() {
        return tripTypeId;
    }

    public void setTripTypeId(Integer tripTypeId) {
        this.tripTypeId = tripTypeId;
    }

    public Integer getTicketStatusId() {
        return ticketStatusId;
    }

    public void setTicketStatusId(Integer ticketStatusId) {
        this.ticketStatusId = ticketStatusId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getTicketJsonData() {
        return ticketJsonData;
    }

    public void setTicketJsonData(String ticketJsonData) {
        this.ticketJsonData = ticketJsonData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDranotorRequestId() {
        return dranotorRequestId;
    }

    public void setDranotorRequestId(String dranotorRequestId) {
        this.dranotorRequestId = dranotorRequestId;
    }

    public Integer getReservationRequestTypeId() {
        return reservationRequestTypeId;
    }

    public void setReservationRequestTypeId(Integer reservationRequestTypeId) {
        this.reservationRequestTypeId = reservationRequestTypeId;
    }

    public Integer getReservationTypeId() {
        return reservationTypeId;
    }

    public void setReservationTypeId(Integer reservationTypeId) {
        this.reservationTypeId = reservationTypeId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public List<Object> getUserTicketPassengers() {
        return userTicketPassengers;
    }

    public void setUserTicketPassengers(List<Object> userTicketPassengers) {
        this.userTicketPassengers = userTicketPassengers;
    }

    public List<UserTicketItinerary> getUserTicketItineraries() {
        return userTicketItineraries;
    }

    public void setUserTicketItineraries(List<UserTicketItinerary> userTicketItineraries) {
        this.userTicketItineraries = userTicketItineraries;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor or other special object that
        // needs extra flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These nine writeString calls must stay in step with the nine readString calls in the
        // Parcel constructor. A null string survives the round trip as null.
        dest.writeString(userTicketId);
        dest.writeString(operatorReferenceNumber);
        dest.writeString(transporterId);
        dest.writeString(requestId);
        dest.writeString(ticketJsonData);
        dest.writeString(userId);
        dest.writeString(createdDate);
        dest.writeString(dranotorRequestId);
        dest.writeString(companyId);
        // writeValue keeps each Integer boxed, so a null numeric field is written and read back
        // as null.
        dest.writeValue(totalPrice);
        dest.writeValue(passengerCount);
        dest.writeValue(tripTypeId);
        dest.writeValue(ticketStatusId);
        dest.writeValue(reservationRequestTypeId);
        dest.writeValue(reservationTypeId);
        // writeList records the element count and then each element through writeValue. A null
        // list writes a count of -1, and readList then adds nothing to the receiver's empty list.
        dest.writeList(userTicketPassengers);
        dest.writeList(userTicketItineraries);
    }
}
