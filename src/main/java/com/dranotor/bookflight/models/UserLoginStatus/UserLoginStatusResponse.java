/*
 * Gson builds the outer reply and the two nested static classes from nested JSON objects: HasError
 * and MessageText sit at the top, ResultObject holds the User and the balance, and User holds the
 * phone number and email.
 */
package com.dranotor.bookflight.models.UserLoginStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of GetUserLoginStatus: the logged-in user and the balance of the user's account.
 */
public class UserLoginStatusResponse {

    /**
     * Boxed, so it stays null when the reply has no HasError key.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    /**
     * Left null when the reply carries no ResultObject; the user and the balance are reachable
     * only through it.
     */
    @SerializedName("ResultObject")
    @Expose
    private ResultObject resultObject;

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

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    public static class ResultObject {

        @SerializedName("User")
        @Expose
        private User user;
        /**
         * A primitive long, so a missing or null UserAccountBalance reads as 0, never null.
         */
        @SerializedName("UserAccountBalance")
        @Expose
        private long userAccountBalance;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public long getUserAccountBalance() {
            return userAccountBalance;
        }

        public void setUserAccountBalance(long userAccountBalance) {
            this.userAccountBalance = userAccountBalance;
        }
    }

    /**
     * Only the phone number and email are mapped; Gson skips any other keys of the User object.
     */
    public static class User {

        @SerializedName("PhoneNumber")
        @Expose
        private String phoneNumber;
        @SerializedName("Email")
        @Expose
        private String email;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
