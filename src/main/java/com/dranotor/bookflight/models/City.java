package com.dranotor.bookflight.models;

import java.io.Serializable;

/**
 * A city (airport) picked as the origin or destination of a search. Type is the reservation type
 * it was picked for: 1 domestic, 2 international. Serializable because the city pickers return it
 * as an intent extra.
 */
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private int type;
    private boolean isMultiEndPoint = false;

    public City(String code, String name, int type) {
        this.code = code;
        this.name = name;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isMultiEndPoint() {
        return isMultiEndPoint;
    }

    public void setMultiEndPoint(boolean multiEndPoint) {
        isMultiEndPoint = multiEndPoint;
    }

    /**
     * The name: list rows and titles show a city through this.
     */
    @Override
    public String toString() {
        return name;
    }
}
