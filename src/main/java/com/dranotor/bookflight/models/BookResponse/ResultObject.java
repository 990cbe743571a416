/*
 * Holds a result object that Gson decodes from JSON with PascalCase keys, one field per key
 * through @SerializedName, exposed by plain getters and setters with no logic of its own. It
 * combines error fields, several request, session and transaction identifiers, a price-change
 * outcome and booking references, so a response may fill any subset of them. The price-change
 * outcome is a flag, a new total, a per-item pricing list and a nested Pnr. Keys that are absent
 * leave their fields null, including the boxed Integer and Boolean ones.
 */
package com.dranotor.bookflight.models.BookResponse;

import com.dranotor.bookflight.models.pnr.ChangedPriceResponsePnr;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultObject {

    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("WebsiteRequestId")
    @Expose
    private String websiteRequestId;
    @SerializedName("SessionId")
    @Expose
    private String sessionId;
    @SerializedName("RequestId")
    @Expose
    private String requestId;
    @SerializedName("Pnr")
    @Expose
    private ChangedPriceResponsePnr pnr;
    @SerializedName("ReservationId")
    @Expose
    private String reservationId;
    /**
     * Boxed Integer, so a missing NewPrice stays null; callers must null-check before unboxing to
     * int, which would throw NullPointerException.
     */
    @SerializedName("NewPrice")
    @Expose
    private Integer newPrice;
    /**
     * Starts as null rather than an empty list, so it stays null when the key is absent; its
     * getter and setter use the singular name getNewPricing/setNewPricing.
     */
    @SerializedName("NewPricing")
    @Expose
    private List<NewPricing> newPricings = null;
    @SerializedName("TransactionId")
    @Expose
    private String transactionId;
    @SerializedName("AASessionId")
    @Expose
    private String aASessionId;
    @SerializedName("FlightProposals")
    @Expose
    private String flightProposals;
    @SerializedName("BookResultId")
    @Expose
    private String bookResultId;
    @SerializedName("Reference")
    @Expose
    private String reference;
    /**
     * Has three states: true, false, or null when the key is missing, so a plain if on
     * isPriceChanged() can throw on unboxing.
     */
    @SerializedName("PriceChanged")
    @Expose
    private Boolean priceChanged;
    @SerializedName("RelatedRequestId")
    @Expose
    private String relatedRequestId;
    @SerializedName("ExpireDateTime")
    @Expose
    private String expireDateTime;
    /**
     * Same three-state Boolean as priceChanged, reached through getResponseValid and
     * setResponseValid rather than through the field name.
     */
    @SerializedName("IsResponseValid")
    @Expose
    private Boolean isResponseValid;
    /**
     * Nested object that Gson decodes with its own field mappings; it is null if the key is
     * absent.
     */
    @SerializedName("ReturnDomesticFlightBookResult")
    @Expose
    private ReturnDomesticFlightBookResult returnDomesticFlightBookResult;
    /**
     * Integer, while TransactionId is a String, so a JSON value that is not a whole number in int
     * range makes Gson fail decoding.
     */
    @SerializedName("BankTransactionId")
    @Expose
    private Integer bankTransactionId;

    public Integer getBankTransactionId() {
        return bankTransactionId;
    }

    public void setBankTransactionId(Integer bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public ChangedPriceResponsePnr getPnr() {
        return pnr;
    }

    public void setPnr(ChangedPriceResponsePnr pnr) {
        this.pnr = pnr;
    }

    public ReturnDomesticFlightBookResult getReturnDomesticFlightBookResult() {
        return returnDomesticFlightBookResult;
    }

    public void setReturnDomesticFlightBookResult(ReturnDomesticFlightBookResult returnDomesticFlightBookResult) {
        this.returnDomesticFlightBookResult = returnDomesticFlightBookResult;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public Integer getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(Integer newPrice) {
        this.newPrice = newPrice;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object's list.
     */
    public List<NewPricing> getNewPricing() {
        return newPricings;
    }

    public void setNewPricing(List<NewPricing> newPricing) {
        this.newPricings = newPricing;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getaASessionId() {
        return aASessionId;
    }

    public void setaASessionId(String aASessionId) {
        this.aASessionId = aASessionId;
    }

    public String getFlightProposals() {
        return flightProposals;
    }

    public void setFlightProposals(String flightProposals) {
        this.flightProposals = flightProposals;
    }

    public String getBookResultId() {
        return bookResultId;
    }

    public void setBookResultId(String bookResultId) {
        this.bookResultId = bookResultId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Boolean isPriceChanged() {
        return priceChanged;
    }

    public void setPriceChanged(Boolean priceChanged) {
        this.priceChanged = priceChanged;
    }

    public String getRelatedRequestId() {
        return relatedRequestId;
    }

    public void setRelatedRequestId(String relatedRequestId) {
        this.relatedRequestId = relatedRequestId;
    }

    public String getExpireDateTime() {
        return expireDateTime;
    }

    public void setExpireDateTime(String expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public Boolean getResponseValid() {
        return isResponseValid;
    }

    public void setResponseValid(Boolean responseValid) {
        isResponseValid = responseValid;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getWebsiteRequestId() {
        return websiteRequestId;
    }

    public void setWebsiteRequestId(String websiteRequestId) {
        this.websiteRequestId = websiteRequestId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
