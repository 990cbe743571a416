package com.dranotor.bookflight.models.InternationalCity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One international airport from "api/Flight/GetCityInfo", parsed from the service's
 * single-letter keys as InternationalCity is. It is also a row of the local Room table "Airport"
 * (AppDataBase / AirportDAO), keyed by the airport code, and it travels as an intent extra
 * ("InternationalityCity"), hence Serializable.
 */
@Entity(tableName = "Airport")
public class Airport implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The IATA code of the airport.
     */
    @PrimaryKey
    @NonNull
    @SerializedName("a")
    @Expose
    private String a = "";
    /**
     * The airport's English name.
     */
    @SerializedName("b")
    @Expose
    private String b;
    /**
     * The city's Persian name.
     */
    @SerializedName("c")
    @Expose
    private String c;
    @SerializedName("s")
    @Expose
    private String airportCountryAndCityEnglishName;
    @SerializedName("AirportCountryEnglishName")
    @Expose
    private String airportCountryEnglishName;

    /**
     * Set locally when the airport is in the bundled multi-end-point list; not stored in the table.
     */
    @Ignore
    private boolean isMultiEndPoint = false;

    @NonNull
    public String getA() {
        return a;
    }

    public void setA(@NonNull String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    /**
     * Same value as getA().
     */
    public String getCode() {
        return a;
    }

    /**
     * Same value as getC().
     */
    public String getAirportCityPersianName() {
        return c;
    }

    public String getAirportCountryAndCityEnglishName() {
        return airportCountryAndCityEnglishName;
    }

    public void setAirportCountryAndCityEnglishName(String airportCountryAndCityEnglishName) {
        this.airportCountryAndCityEnglishName = airportCountryAndCityEnglishName;
    }

    public String getAirportCountryEnglishName() {
        return airportCountryEnglishName;
    }

    public void setAirportCountryEnglishName(String airportCountryEnglishName) {
        this.airportCountryEnglishName = airportCountryEnglishName;
    }

    /**
     * Can only set the flag to true, as InternationalCity.setMultiEndPoint does.
     */
    public void setMultiEndPoint() {
        this.isMultiEndPoint = true;
    }

    public boolean isMultiEndPoint() {
        return isMultiEndPoint;
    }
}
