package com.dranotor.bookflight.models;

/**
 * One airline from the bundled "code:name" airline list assets, used to look up an airline's
 * Persian name by its code.
 */
public class Airline {

    private String airline_code;
    private String airline_name;

    public String getAirline_code() {
        return airline_code;
    }

    public void setAirline_code(String airline_code) {
        this.airline_code = airline_code;
    }

    public String getAirline_name() {
        return airline_name;
    }

    public void setAirline_name(String airline_name) {
        this.airline_name = airline_name;
    }
}
