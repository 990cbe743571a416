package com.dranotor.bookflight.models.TempBook;

import com.dranotor.bookflight.models.ticket.ResultObjectTicket;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper of the "myreserves" reply: one page of held bookings, in the same shape as a page of tickets.
 */
public class ListOfTempBookResponse {

    /**
     * Unboxed by the controller, so the reply must carry HasError.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private ResultObjectTicket resultObject;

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

    public ResultObjectTicket getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectTicket resultObject) {
        this.resultObject = resultObject;
    }
}
