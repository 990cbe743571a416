package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the bundled assets/CountriesList.js list: a country code and its name.
 */
public class Country {

    @SerializedName("country_code")
    @Expose
    private String country_code;
    @SerializedName("country_name")
    @Expose
    private String country_name;

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_name() {
        return country_name;
    }
}
