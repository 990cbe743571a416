/*
 * Holds the three top-level keys of the balance reply once Gson fills them: an error flag, a
 * message and the balance result. The getters and setters only read and write the fields and check
 * nothing.
 */
package com.dranotor.bookflight.models.balance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper of the "GetUserTotalBalance" reply.
 */
public class BalanceResponse {

    /**
     * Unboxed by BalanceController, so the reply must carry HasError.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    /**
     * Stays null when the reply has no ResultObject key, so a caller must check it before reading
     * the balance from it.
     */
    @SerializedName("ResultObject")
    @Expose
    private BalanceResultObject resultObject;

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

    public BalanceResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(BalanceResultObject resultObject) {
        this.resultObject = resultObject;
    }
}
