package com.dranotor.bookflight.models.chargeBalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper of the "ChargeBalance" reply. Its result carries the bank transaction to pay.
 */
public class ChargeResponse {

    /**
     * Unboxed by ChargeController, so the reply must carry HasError.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private ChargeResultObject resultObject;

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

    public ChargeResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ChargeResultObject resultObject) {
        this.resultObject = resultObject;
    }
}
