/*
 * Holds the single static listener for passenger-list results and starts the fetch;
 * PeopleController later reads the listener back to deliver the outcome.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

import java.util.List;

/**
 * This action class is for retrieving the passenger list.
 *
 */

public class PeopleProvider {

    private static PeopleListener listener = null;

    public PeopleListener getListener() {
        return listener;
    }

    public void setListener(PeopleListener listener) {
        PeopleProvider.listener = listener;
    }


    /**
     * Switches the base path to api/flight/ and then asks RetrofitRequests to fetch; unlike the
     * flight search, it does not call ApiClient.CancelAll first.
     */
    public void getPeopleAction(Context context) {

        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).peopleGetProcedure();
    }


    public interface PeopleListener {
        void onPeopleSuccess(List<SinglePerson> peopleList);

        void onPeopleHasError(String messageError);

        void onPeopleServerError();

        void onPeopleNotReceived();
    }

}
