package com.dranotor.bookflight.models.FilterModels;

import java.io.Serializable;

/**
 * One airline of the results' airline filter, and whether it is ticked. Serializable because the
 * rows are handed to FilterFragment in its arguments.
 */
public class FilterAirlineRow implements Serializable {

    private static final long serialVersionUID = 1L;

    private String airlineCode;
    private String airlineName;
    private boolean isChecked = false;

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
