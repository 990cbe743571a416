/*
 * Reports flight-search outcomes to the listener from FlightListProvider. analyzeFlightList treats
 * a Searches result with no error message as success and passes it to onListSuccess; otherwise it
 * forwards that message to onListHasError. flightsFailed maps numeric error codes to callbacks,
 * and flightsNotReceived logs and calls onFlightsNotReceived. Each method does nothing when no
 * listener is set.
 */
package com.dranotor.bookflight.controller;

import android.util.Log;

import com.dranotor.bookflight.models.searchModel.Searches;

public class FlightListController {

    private static final String TAG = "FlightListController";

    public static void analyzeFlightList(Searches flightList) {



        FlightListProvider.FlightListListener listener = new FlightListProvider().getListener();

        if (listener != null && flightList.getErrorMessage() == null){

            // SUCCEEDED
            listener.onListSuccess(flightList);
        }  else if (listener != null) {

            //FAILED
            if (flightList.getErrorMessage() != null) {
                listener.onListHasError(flightList.getErrorMessage());
            } else {
                flightsFailed(600);
            }
        }
    }

    public static void flightsFailed(int error) {

        FlightListProvider.FlightListListener listListener = new FlightListProvider().getListener();

        if (listListener != null) {
            // Only 500 and 600 are handled, and any other code produces no callback; 600 sends a
            // fixed Persian apology message to onListHasError.
            switch (error) {
                case 500:
                    listListener.onFlightServerError();
                    break;

                case 600:
                    listListener.onListHasError("با عرض پوزش، مشکلی پیش آمده است.");
                    break;
            }
        }
    }


    // not receiving Flight from server
    public static void flightsNotReceived(){
        Log.d(TAG, "flightsNotReceived ");
        FlightListProvider.FlightListListener listListener = new FlightListProvider().getListener();
        if (listListener != null){
            listListener.onFlightsNotReceived();
        }
    }
}
