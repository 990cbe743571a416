/*
 * Carries three string parameters of a city request. The no-argument constructor keeps the field
 * defaults "2", "true" and a blank city name, while the three-argument constructor replaces all of
 * them.
 */
package com.dranotor.bookflight.models.InternationalCity;

public class InternationalCityRequest {


    /**
     * All three values are strings, including the flag and the number.
     */
    private String ReservationType = "2";
    private String GetAllData = "true";
    private String CityName = "";


    public InternationalCityRequest() {

    }

    /**
     * Assigns the arguments exactly as given, with no checks, so null replaces a default.
     */
    public InternationalCityRequest(String reservationType, String getAllData, String cityName) {
        ReservationType = reservationType;
        GetAllData = getAllData;
        CityName = cityName;
    }

    public String getReservationType() {
        return ReservationType;
    }

    public void setReservationType(String reservationType) {
        ReservationType = reservationType;
    }

    public String getGetAllData() {
        return GetAllData;
    }

    public void setGetAllData(String getAllData) {
        GetAllData = getAllData;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

}
