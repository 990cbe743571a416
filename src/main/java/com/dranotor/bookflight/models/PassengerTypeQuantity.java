package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How many passengers of one type a search asks for. Code 1 is adult, 2 child, 3 infant.
 */
public class PassengerTypeQuantity {

    @SerializedName("Code")
    @Expose
    private int code;
    @SerializedName("Quantity")
    @Expose
    private int quantity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
