/*
 * Maps the result of a balance-charge request from JSON through Gson, with a plain getter and
 * setter for each field and no further logic. Five fields are typed Object, so Gson keeps whatever
 * JSON shape arrives for them: a string, a Double for any number, a Boolean, a list, a map, or
 * null when the key is absent.
 */
package com.dranotor.bookflight.models.chargeBalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChargeResultObject {

    /**
     * Null when the key is missing, since the wrapper type has no default.
     */
    @Expose
    @SerializedName("BankTransactionId")
    private Integer bankTransactionId;
    @Expose
    @SerializedName("ErrorCode")
    private Object errorCode;
    @Expose
    @SerializedName("ErrorMessage")
    private Object errorMessage;
    @Expose
    @SerializedName("ExpireDateTime")
    private Object expireDateTime;
    /**
     * Boxed, so a missing IsResponseValid stays null, and unboxing the result of getResponseValid
     * then throws.
     */
    @Expose
    @SerializedName("IsResponseValid")
    private Boolean isResponseValid;
    @Expose
    @SerializedName("SessionId")
    private Object sessionId;
    @Expose
    @SerializedName("WebsiteRequestId")
    private Object websiteRequestId;

    public Integer getBankTransactionId() {
        return bankTransactionId;
    }

    public void setBankTransactionId(Integer bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

    public Object getExpireDateTime() {
        return expireDateTime;
    }

    public void setExpireDateTime(Object expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public Boolean getResponseValid() {
        return isResponseValid;
    }

    public void setResponseValid(Boolean responseValid) {
        isResponseValid = responseValid;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getWebsiteRequestId() {
        return websiteRequestId;
    }

    public void setWebsiteRequestId(Object websiteRequestId) {
        this.websiteRequestId = websiteRequestId;
    }

    public Object getSessionId() {
        return sessionId;
    }

    public void setSessionId(Object sessionId) {
        this.sessionId = sessionId;
    }

}
