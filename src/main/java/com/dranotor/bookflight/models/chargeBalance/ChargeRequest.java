package com.dranotor.bookflight.models.chargeBalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of "ChargeBalance": the amount to add to the account credit.
 */
public class ChargeRequest {

    @SerializedName("Amount")
    @Expose
    private long amount;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
