package com.dranotor.bookflight.models.registerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of Register. ResultObject is the registered user (email, cell phone, password, as sent);
 * EmailConfirmRequired says the user must confirm the email before logging in; AppUniqueKey
 * identifies the registration for the code confirmation. ErrorCode "600019" is an already
 * registered, unconfirmed user.
 */
public class RegisterResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("AppUniqueKey")
    @Expose
    private String appUniqueKey;
    @SerializedName("EmailConfirmRequired")
    @Expose
    private Boolean emailConfirmRequired;
    @SerializedName("ResultObject")
    @Expose
    private RegisterRequest resultObject;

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

    public String getAppUniqueKey() {
        return appUniqueKey;
    }

    public void setAppUniqueKey(String appUniqueKey) {
        this.appUniqueKey = appUniqueKey;
    }

    public Boolean getEmailConfirmRequired() {
        return emailConfirmRequired;
    }

    public RegisterRequest getResultObject() {
        return resultObject;
    }

    public void setResultObject(RegisterRequest resultObject) {
        this.resultObject = resultObject;
    }
}
