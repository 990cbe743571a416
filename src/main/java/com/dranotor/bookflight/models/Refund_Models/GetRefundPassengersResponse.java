package com.dranotor.bookflight.models.Refund_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the "GetPassengers" reply: the passengers of one ticket that can be refunded.
 */
public class GetRefundPassengersResponse {

    @SerializedName("ResultObject")
    @Expose
    private List<RefundPassengers> resultObject = null;

    public List<RefundPassengers> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<RefundPassengers> resultObject) {
        this.resultObject = resultObject;
    }
}
