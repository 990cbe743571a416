package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plain answer wrapper of the account calls that return no result (ConfirmToken,
 * ResendToken). AppUniqueKey identifies the pending registration on the server.
 */
public class BaseResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("AppUniqueKey")
    @Expose
    private String appUniqueKey;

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

    public String getAppUniqueKey() {
        return appUniqueKey;
    }

    public void setAppUniqueKey(String appUniqueKey) {
        this.appUniqueKey = appUniqueKey;
    }
}
