package com.dranotor.bookflight.models.BookResponse;

import com.dranotor.bookflight.models.pnr.UserTicketItinerary;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One PNR of a held booking (TempBookInfoResultObject's "Pnrs"). It is handed to the itinerary
 * tab through fragment arguments, so it and its itineraries are Serializable.
 */
public class Pnr implements Serializable {

    private static final long serialVersionUID = 5216390741688204317L;

    @SerializedName("UserTicketItineraries")
    @Expose
    private List<UserTicketItinerary> userTicketItineraries = new ArrayList<>();

    public List<UserTicketItinerary> getUserTicketItineraries() {
        return userTicketItineraries;
    }

    public void setUserTicketItineraries(List<UserTicketItinerary> userTicketItineraries) {
        this.userTicketItineraries = userTicketItineraries;
    }
}
