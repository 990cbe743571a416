/*
 * Describes one airport or city entry that Gson fills from one-letter JSON keys and that Sugar ORM
 * can persist as a table row through SugarRecord. Accessor names differ from the fields: getCode,
 * getEnglishName and getPersianName read the keys a, b and c. getD, getE, getS and getZ return the
 * country name, rank, combined country-and-city name and zone. A local multi-endpoint flag, set by
 * no JSON key, can only be turned on.
 */
package com.dranotor.bookflight.models.InternationalCity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import java.io.Serializable;

public class InternationalCity extends SugarRecord<InternationalCity> implements Serializable {


    private static final long serialVersionUID = -1085598219425132304L;

    public String getCode() {
        return airportCode;
    }

    public void setCode(String code) {
        this.airportCode = code;
    }

    public String getEnglishName() {
        return airportNameInEnglish;
    }

    public void setEnglishName(String englishName) {
        this.airportNameInEnglish = englishName;
    }

    /**
     * Returns the city name field, not an airport name, despite the accessor's name.
     */
    public String getPersianName() {
        return airportCityNameInPersian;
    }

    public void setPersianName(String persianName) {
        this.airportCityNameInPersian = persianName;
    }


    public String getD() {
        return airportCountryNameInPersian;
    }

    public void setD(String countryNameInPersian) {
        this.airportCountryNameInPersian = countryNameInPersian;
    }

    /**
     * Boxed, like zone, so rank is null when its key is absent from the JSON.
     */
    public Integer getE() {
        return rank;
    }

    public void setE(Integer rank) {
        this.rank = rank;
    }


    public String getS() {
        return airportCountryAndCityNameInEnglish;
    }

    public void setS(String countryAndCityNameInEnglish) {
        this.airportCountryAndCityNameInEnglish = countryAndCityNameInEnglish;
    }

    public Integer getZ() {
        return zone;
    }

    public void setZ(Integer zone) {
        this.zone = zone;
    }

    /**
     * One-way: no method clears the flag, so it stays true on this object once set.
     */
    public void setMultiEndPoint() {
        this.isMultiEndAirport = true;
    }

    public boolean isMultiEndpoint() {
        return isMultiEndAirport;
    }

    // items from web service
    @SerializedName("a")
    @Expose
    private String airportCode;
    @SerializedName("b")
    @Expose
    private String airportNameInEnglish;
    @SerializedName("c")
    @Expose
    private String airportCityNameInPersian;
    @SerializedName("d")
    @Expose
    private String airportCountryNameInPersian;
    @SerializedName("z")
    @Expose
    private Integer zone;
    @SerializedName("e")
    @Expose
    private Integer rank;
    @SerializedName("s")
    @Expose
    private String airportCountryAndCityNameInEnglish;

    // Extra item for local use
    private boolean isMultiEndAirport = false;


}
