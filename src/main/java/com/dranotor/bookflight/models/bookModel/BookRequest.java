/*
 * Builds the booking request body that Gson serializes under the names in @SerializedName: contact
 * details, payment and trip settings, reservation and session identifiers, credentials and the
 * passenger list. It extends Device, and Gson also serializes inherited fields, so whatever Device
 * declares is sent alongside. Several fields start with defaults (trip and reservation type 1, an
 * empty discount id, a placeholder email, an empty passenger list), so a request built without
 * setting them still carries those values. Passengers can be replaced as a whole list or appended
 * one at a time.
 */
package com.dranotor.bookflight.models.bookModel;

import com.dranotor.bookflight.models.version.Device;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this request also requires every passenger element in the list to be
 * serializable.
 */
public class BookRequest extends Device implements Serializable {

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    @SerializedName("Phone")
    @Expose
    private String phone;

    @SerializedName("PaymentType")
    @Expose
    private Integer paymentType;

    /**
     * Starts at 1, so a request that never calls setTripType sends 1.
     */
    @SerializedName("TripType")
    @Expose
    private Integer tripType = 1;

    @Expose
    @SerializedName("ReservationId")
    private String reservationId;

    /**
     * Primitive boolean: it defaults to false and always appears in the JSON, unlike the boxed
     * flags, which Gson leaves out while null under its default settings.
     */
    @SerializedName("AcceptPriceChanged")
    @Expose
    private boolean acceptPriceChanged;

    /**
     * Two accessor pairs read and write this one field: getCharter/setCharter and
     * getIsCharter/setIsCharter.
     */
    @SerializedName("IsCharter")
    @Expose
    private Boolean isCharter;

    @SerializedName("RefundMethodType")
    @Expose
    private Integer refundMethodType;

    @SerializedName("JustBooking")
    @Expose
    private Boolean justBooking;

    @SerializedName("AlreadyBooked")
    @Expose
    private Boolean alreadyBooked;

    /**
     * Defaults to 1, like tripType, so it is sent even when never set.
     */
    @SerializedName("ReservationType")
    @Expose
    private Integer reservationType = 1;

    @SerializedName("WebsiteRequestId")
    @Expose
    private String websiteRequestId;

    @SerializedName("RequestDateTime")
    @Expose
    private String requestDateTime;

    @SerializedName("PassPhrase")
    @Expose
    private String passPhrase;

    @SerializedName("UserId")
    @Expose
    private String userId;

    @SerializedName("UserName")
    @Expose
    private String userName;

    @SerializedName("Password")
    @Expose
    private String password;

    @SerializedName("RequesterIp")
    @Expose
    private String requesterIp;

    @SerializedName("SessionId")
    @Expose
    private String sessionId;

    @SerializedName("CompanyId")
    @Expose
    private String companyId;

    /**
     * Starts as an empty list rather than null, so the single-item add works without first
     * assigning a list.
     */
    @SerializedName("TransporterPassengersInfoes")
    @Expose
    private List<TransporterPassengersInfo> transporterPassengersInfoes = new ArrayList<>();

    /**
     * Empty string rather than null, so the DiscountTicketId key is sent with "" when no discount
     * has been applied.
     */
    @SerializedName("DiscountTicketId")
    @Expose
    private String discountTicketId = "";

    /**
     * The placeholder value is sent whenever setEmailAddress is not called.
     */
    @SerializedName("EmailAddress")
    @Expose
    //for user email
    private String emailAddress = "email@temp.com";


    public Boolean getCharter() {
        return isCharter;
    }

    public void setCharter(Boolean charter) {
        isCharter = charter;
    }

    public String getDiscountTicketId() {
        return discountTicketId;
    }

    public void setDiscountTicketId(String discountTicketId) {
        this.discountTicketId = discountTicketId;
    }

    public List<TransporterPassengersInfo> getTransporterPassengersInfoes() {
        return transporterPassengersInfoes;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up in this request; null is accepted.
     */
    public void setTransporterPassengersInfoes(List<TransporterPassengersInfo> transporterPassengersInfoes) {
        this.transporterPassengersInfoes = transporterPassengersInfoes;
    }

    /**
     * Overload that appends instead of replacing. If the field was set to null, it first creates a
     * new list. For example, after setting the list to null, two calls leave a list of size 2.
     */
    public void setTransporterPassengersInfoes(TransporterPassengersInfo transporterPassengersInfoe) {
        if (transporterPassengersInfoes == null) {
            transporterPassengersInfoes = new ArrayList<>();
        }
        transporterPassengersInfoes.add(transporterPassengersInfoe);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getTripType() {
        return tripType;
    }

    public void setTripType(Integer tripType) {
        this.tripType = tripType;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * Returns the primitive, so the result is never null.
     */
    public boolean getAcceptPriceChanged() {
        return acceptPriceChanged;
    }

    public void setAcceptPriceChanged(boolean acceptPriceChanged) {
        this.acceptPriceChanged = acceptPriceChanged;
    }

    public Boolean getIsCharter() {
        return isCharter;
    }

    public void setIsCharter(Boolean isCharter) {
        this.isCharter = isCharter;
    }

    public Integer getRefundMethodType() {
        return refundMethodType;
    }

    public void setRefundMethodType(Integer refundMethodType) {
        this.refundMethodType = refundMethodType;
    }

    public Boolean getJustBooking() {
        return justBooking;
    }

    public void setJustBooking(Boolean justBooking) {
        this.justBooking = justBooking;
    }

    public Boolean getAlreadyBooked() {
        return alreadyBooked;
    }

    public void setAlreadyBooked(Boolean alreadyBooked) {
        this.alreadyBooked = alreadyBooked;
    }

    public Integer getReservationType() {
        return reservationType;
    }

    public void setReservationType(Integer reservationType) {
        this.reservationType = reservationType;
    }


    public String getWebsiteRequestId() {
        return websiteRequestId;
    }

    public void setWebsiteRequestId(String websiteRequestId) {
        this.websiteRequestId = websiteRequestId;
    }

    public String getRequestDateTime() {
        return requestDateTime;
    }

    public void setRequestDateTime(String requestDateTime) {
        this.requestDateTime = requestDateTime;
    }

    public String getRequesterIp() {
        return requesterIp;
    }

    public void setRequesterIp(String requesterIp) {
        this.requesterIp = requesterIp;
    }

    public String getPassPhrase() {
        return passPhrase;
    }

    public void setPassPhrase(String passPhrase) {
        this.passPhrase = passPhrase;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
