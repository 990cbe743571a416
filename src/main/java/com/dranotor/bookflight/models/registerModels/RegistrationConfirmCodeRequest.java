package com.dranotor.bookflight.models.registerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of ConfirmToken: the code the user received by SMS, and the registration's app unique key.
 */
public class RegistrationConfirmCodeRequest {

    @SerializedName("Code")
    @Expose
    public String code;
    @SerializedName("IdToken")
    @Expose
    public String idToken;
}
