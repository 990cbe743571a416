/*
 * Gson fills the four fields from the reply by their JSON names, and the getters hand them back
 * unchanged; the setters let code build or alter a reply by hand.
 */
package com.dranotor.bookflight.models.TempBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper of the "MyReserve" reply: one held booking with its request and PNRs.
 */
public class TempBookInfoResponse {

    /**
     * Unboxed by the controller, so the reply must carry HasError.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    /**
     * The server's error code and message text, kept as sent.
     */
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    /**
     * The held booking itself; a key missing from the reply leaves this null, as it does for the
     * other three fields.
     */
    @SerializedName("ResultObject")
    @Expose
    private TempBookInfoResultObject resultObject;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public TempBookInfoResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(TempBookInfoResultObject resultObject) {
        this.resultObject = resultObject;
    }
}
