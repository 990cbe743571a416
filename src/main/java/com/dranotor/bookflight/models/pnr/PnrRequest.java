/*
 * Gson-mapped request body that sends a reservation identifier under the JSON key "Id" and a user
 * token under "PushNotifUserToken". The reservation-named getter and setter read and write the
 * requestId field. The one-argument constructor leaves userId null, and Gson by default drops null
 * fields from the JSON it writes.
 */
package com.dranotor.bookflight.models.pnr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PnrRequest {

    @SerializedName("Id")
    @Expose
    private String requestId;

    @SerializedName("PushNotifUserToken")
    @Expose
    private String userId;

    public PnrRequest() {
    }

    public PnrRequest(String reservationId) {
        this.requestId = reservationId;
    }

    public PnrRequest(String reservationId, String userId) {
        this.requestId = reservationId;
        this.userId = userId;
    }

    public String getReservationId() {
        return requestId;
    }

    public void setReservationId(String reservationId) {
        this.requestId = reservationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
