/*
 * Maps the result part of a balance reply from JSON through Gson: a user name, authentication and
 * registration flags, an account balance and two untyped objects. It contains only plain accessors
 * with no logic.
 */
package com.dranotor.bookflight.models.balance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceResultObject {

    /**
     * Boxed and String fields stay null when their keys are missing from the JSON.
     */
    @SerializedName("Username")
    @Expose
    private String username;

    @SerializedName("IsAuthenticated")
    @Expose
    private Boolean isAuthenticated;

    @SerializedName("UserMustBeRegister")
    @Expose
    private Boolean userMustBeRegister;

    /**
     * Object-typed, so Gson stores whatever structure arrives (for example a map or a list), and
     * readers must check its type.
     */
    @SerializedName("LoginRequiredFieldsSetting")
    @Expose
    private Object loginRequiredFieldsSetting;

    /**
     * Primitive long, so a missing or null value in the JSON leaves it at 0; a zero balance and an
     * absent one cannot be told apart here.
     */
    @SerializedName("UserAccountBalance")
    @Expose
    private long userAccountBalance;

    @SerializedName("User")
    @Expose
    private Object user;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Accessors are named getAuthenticated and setAuthenticated even though the field and JSON key
     * use the "is" form.
     */
    public Boolean getAuthenticated() {
        return isAuthenticated;
    }

    public void setAuthenticated(Boolean authenticated) {
        isAuthenticated = authenticated;
    }

    public Boolean getUserMustBeRegister() {
        return userMustBeRegister;
    }

    public void setUserMustBeRegister(Boolean userMustBeRegister) {
        this.userMustBeRegister = userMustBeRegister;
    }

    public Object getLoginRequiredFieldsSetting() {
        return loginRequiredFieldsSetting;
    }

    public void setLoginRequiredFieldsSetting(Object loginRequiredFieldsSetting) {
        this.loginRequiredFieldsSetting = loginRequiredFieldsSetting;
    }

    public long getUserAccountBalance() {
        return userAccountBalance;
    }

    public void setUserAccountBalance(long userAccountBalance) {
        this.userAccountBalance = userAccountBalance;
    }

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }
}
