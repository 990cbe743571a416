package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One end (origin or destination) of a searched leg. LocationName is the name shown for it; it
 * starts as a single space, the value the multi-destination form treats as "not picked yet".
 */
public class Origin implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("LocationCode")
    @Expose
    private String locationCode;
    @SerializedName("IsMultiEndPoint")
    @Expose
    private boolean isMultiEndPoint;
    @SerializedName("LocationName")
    @Expose
    private String locationName = " ";

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public boolean getIsMultiEndPoint() {
        return isMultiEndPoint;
    }

    public void setIsMultiEndPoint(boolean isMultiEndPoint) {
        this.isMultiEndPoint = isMultiEndPoint;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
