package com.dranotor.bookflight.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The passengers being entered for the booking in progress, shared through getInstance() by the
 * passenger screen, its adapter and the invoice.
 */
public class Book {

    private static Book instance;

    public List<PassengerInFlight> Passengers = new ArrayList<>();

    private Book() {
    }

    public static Book getInstance() {
        if (instance == null) {
            instance = new Book();
        }
        return instance;
    }
}
