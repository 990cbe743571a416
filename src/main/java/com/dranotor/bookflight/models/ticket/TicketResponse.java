/*
 * Gson model of the reply to one tickets page. Gson fills HasError, MessageText and ResultObject
 * from the keys of the same names, and leaves any key the reply lacks as null. ResultObject
 * carries the rows and the total count.
 */
package com.dranotor.bookflight.models.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper of one "usertickets" page.
 */
public class TicketResponse {

    /**
     * Unboxed by TicketController, so the reply must carry HasError.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    /**
     * Null when the reply lacks ResultObject, so check it before reading its rows or count.
     */
    @SerializedName("ResultObject")
    @Expose
    private ResultObjectTicket resultObject;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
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
