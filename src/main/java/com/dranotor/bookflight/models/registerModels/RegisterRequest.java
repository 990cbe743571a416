/*
 * A plain holder for the five sign-up fields. It is filled either all at once by the five-argument
 * constructor or piece by piece through setters. The no-argument constructor lets Gson build it
 * when parsing RegisterResponse. Email has no setter, so after that constructor only Gson can
 * assign it.
 */
package com.dranotor.bookflight.models.registerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of Register. UserId is the device's push token. The server sends the registered user back
 * in the same shape (RegisterResponse's ResultObject).
 */
public class RegisterRequest {

    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("CellPhone")
    @Expose
    private String cellPhone;
    @SerializedName("Password")
    @Expose
    private String password;
    /**
     * ConfirmPassword and UserId have setters but no getters. Nothing here checks that
     * ConfirmPassword equals Password.
     */
    @SerializedName("ConfirmPassword")
    @Expose
    private String confirmPassword;
    @SerializedName("UserId")
    @Expose
    private String userId;

    public RegisterRequest() {
    }

    /**
     * Stores the arguments in the order given, with no checks. Swapping two strings still compiles
     * and sends wrong values.
     */
    public RegisterRequest(String email, String cellPhone, String password, String confirmPassword, String userId) {
        this.email = email;
        this.cellPhone = cellPhone;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
