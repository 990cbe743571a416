package com.dranotor.bookflight.models.domesticcities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for "GetCityInfo" (domestic airports): the same keys the international request sends,
 * with GetAllData as a boolean.
 */
public class GetCityRequest {

    @SerializedName("ReservationType")
    @Expose
    private String reservationType;
    @SerializedName("GetAllData")
    @Expose
    private Boolean getAllData;
    @SerializedName("CityName")
    @Expose
    private String cityName;

    public GetCityRequest(String reservationType, Boolean getAllData, String cityName) {
        this.reservationType = reservationType;
        this.getAllData = getAllData;
        this.cityName = cityName;
    }
}
