/*
 * Routes passenger-list results to the listener stored statically in PeopleProvider. Each method
 * makes a throwaway PeopleProvider only to read that shared listener, and does nothing when none
 * is set.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.passengers.PeopleResponse;

/**
 * Controller class of People Activity
 *
 */

public class PeopleController {

    public static void analyzePeople(PeopleResponse response) {

        PeopleProvider peopleProvider = new PeopleProvider();
        PeopleProvider.PeopleListener listener = peopleProvider.getListener();

        if (listener != null) {
            // A success passes the persons list straight through; an error uses the server's
            // message text, or a fixed Persian fallback when that text is null.
            if (!response.getHasError()) {
                listener.onPeopleSuccess(response.getPersons());
            } else {
                if (response.getMessageText() != null) {
                    listener.onPeopleHasError(response.getMessageText());
                } else {
                    listener.onPeopleHasError("مشکلی پیش آمده است! لطفا مجددا تلاش کنید");
                }
            }
        }
    }
    public static void peopleFailed(int error) {
        PeopleProvider peopleProvider = new PeopleProvider();
        PeopleProvider.PeopleListener listener = peopleProvider.getListener();

        // Only codes 500 and 600 are handled: 500 becomes a server-error callback, 600 becomes a
        // fixed Persian error message, and any other code is ignored without a callback.
        switch (error) {
            case 500:
                if (listener != null) {
                    listener.onPeopleServerError();
                }
                break;
            case 600:
                if (listener != null) {
                    listener.onPeopleHasError("با عرض پوزش، مشکلی پیش آمده است.");
                }
                break;
        }
    }

    public static void peopleNotReceived(){
        PeopleProvider peopleProvider = new PeopleProvider();
        PeopleProvider.PeopleListener listener = peopleProvider.getListener();
        if (listener != null){
            listener.onPeopleNotReceived();
        }
    }
}
