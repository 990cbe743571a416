package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for "GetUpdateStatus": asks when one reference list last changed. UpdateRequestType 1 asks
 * about airports and 0 about airline names; IsInternational picks the international or the
 * domestic list. The answer is a bare timestamp.
 */
public class GetUpdateStatusRequest {

    @SerializedName("IsInternational")
    @Expose
    private Boolean isInternational;
    @SerializedName("UpdateRequestType")
    @Expose
    private Integer updateRequestType;

    public Boolean getIsInternational() {
        return isInternational;
    }

    public void setIsInternational(Boolean isInternational) {
        this.isInternational = isInternational;
    }

    public Integer getUpdateRequestType() {
        return updateRequestType;
    }

    public void setUpdateRequestType(Integer updateRequestType) {
        this.updateRequestType = updateRequestType;
    }
}
