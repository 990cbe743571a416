package com.dranotor.bookflight.models.domesticcities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One domestic airport from "GetCityInfo". The airport code is its Id. Serializable because
 * AirportsActivity returns the picked airport as an intent extra ("DomesticAirport"); the list is
 * also kept in shared preferences as JSON.
 */
public class DomesticAirport implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("EnglishCityName")
    @Expose
    private String englishCityName;
    /**
     * The airport names start empty: the top-city entries made in TopCityListCreator carry only a
     * code and the city names, and the airport search reads these names for every entry.
     */
    @SerializedName("AirportName")
    @Expose
    private String airportName = "";
    @SerializedName("EnglishAirportName")
    @Expose
    private String englishAirportName = "";

    /**
     * The IATA code of the airport, kept as its Id.
     */
    public String getDomesticAirportCode() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAirportPersianCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDomesticEnglishCityName() {
        return englishCityName;
    }

    public void setEnglishCityName(String englishCityName) {
        this.englishCityName = englishCityName;
    }

    public String getDomesticPersianAirportName() {
        return airportName;
    }

    public String getDomesticAirportEnglishName() {
        return englishAirportName;
    }
}
