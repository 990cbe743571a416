/*
 * Wraps the per-type passenger counts that Gson reads and writes under "PassengerTypeQuantities";
 * the setter keeps the list it is given rather than a copy.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The passenger counts of a search, one PassengerTypeQuantity per passenger type.
 */
public class TravelerInfoSummary {

    /**
     * Null until set, and Gson then leaves the key out of the JSON by default.
     */
    @SerializedName("PassengerTypeQuantities")
    @Expose
    private List<PassengerTypeQuantity> passengerTypeQuantities;

    public List<PassengerTypeQuantity> getPassengerTypeQuantities() {
        return passengerTypeQuantities;
    }

    public void setPassengerTypeQuantities(List<PassengerTypeQuantity> passengerTypeQuantities) {
        this.passengerTypeQuantities = passengerTypeQuantities;
    }
}
