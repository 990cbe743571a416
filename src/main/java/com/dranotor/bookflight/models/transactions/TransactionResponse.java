/*
 * Gson model of the reply to one transactions page. Gson fills HasError, MessageText and
 * ResultObject from the keys of the same names, and leaves any key the reply lacks as null.
 */
package com.dranotor.bookflight.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper of one "usertransactions" page.
 */
public class TransactionResponse {

    /**
     * Unboxed by TransactionController, so the reply must carry HasError.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    /**
     * The server's message text; null when the reply lacks the key.
     */
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    /**
     * Null when the reply lacks ResultObject; the page's rows and TotalCount are read through it,
     * so check it first.
     */
    @SerializedName("ResultObject")
    @Expose
    private ResultObjectTransaction resultObject;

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

    public ResultObjectTransaction getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectTransaction resultObject) {
        this.resultObject = resultObject;
    }
}
