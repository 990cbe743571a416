package com.dranotor.bookflight.models.Refund_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the "GetPaymentType" reply for one ticket: how the ticket was paid. Only 1
 * (through the bank) keeps the refund-to-bank option visible.
 */
public class GetPaymentTypeResponse {

    /**
     * Unboxed when compared, so the reply must carry PaymentType.
     */
    @SerializedName("PaymentType")
    @Expose
    private Integer paymentType;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }
}
