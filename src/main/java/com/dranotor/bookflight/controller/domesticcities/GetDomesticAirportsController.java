/*
 * Saves the domestic airport list returned by the server and reports the result to the listener
 * from GetDomesticAirportsProvider. checkForLatestTimeSTamp fetches the list again when the stored
 * copy is older than a given time. Unlike the airline names, everything here runs on the calling
 * thread, with no background work. Transport failures and server errors are only relayed, and
 * nothing is reported when no listener is set.
 */
package com.dranotor.bookflight.controller.domesticcities;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.domesticcities.DomesticAirportsResponse;

import java.util.Calendar;

public class GetDomesticAirportsController {
    private static final String TAG = "GetDomesticAirportsCont";
    public static void analyzeGetDomesticAirportsResponse(DomesticAirportsResponse response, Context context) {
        GetDomesticAirportsProvider.OnGetDomesticAirportsListener onGetDomesticAirportsListener = new GetDomesticAirportsProvider().getOnGetDomesticAirportsListener();
        // A response counts as success only with no error flag and a non-null, non-empty list. An
        // empty list gets the same fixed failure message as an error.
        if(!response.getHasError() && response.getResultObject()!=null && response.getResultObject().size()!=0){
            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
            // The list and its save time are stored even when no listener is set, and the time is
            // written only after the list.
            sharedPrefManager.insertDomesticAirports(response.getResultObject());
            sharedPrefManager.setDomesticAirPortTimeStamp(Calendar.getInstance().getTimeInMillis());
            if(onGetDomesticAirportsListener!=null)
                onGetDomesticAirportsListener.onGetDomesticAirportsSuccess();
        }else{
            if(onGetDomesticAirportsListener!=null)
                onGetDomesticAirportsListener.onGetDomesticAirportsFailed("با عرض پوزش، مشکلی پیش آمده است.");
        }
    }

    public static void analyzeGetDomesticAirportsFailed(String error) {
        GetDomesticAirportsProvider.OnGetDomesticAirportsListener onGetDomesticAirportsListener = new GetDomesticAirportsProvider().getOnGetDomesticAirportsListener();
        if(onGetDomesticAirportsListener!=null)
            onGetDomesticAirportsListener.onGetDomesticAirportsFailed(error);
    }

    public static void analyzeGetDomesticAirportsServerError() {
        GetDomesticAirportsProvider.OnGetDomesticAirportsListener onGetDomesticAirportsListener = new GetDomesticAirportsProvider().getOnGetDomesticAirportsListener();
        if(onGetDomesticAirportsListener!=null)
            onGetDomesticAirportsListener.onGetDomesticAirportsServerError();
    }

    public static void checkForLatestTimeSTamp(Context context, Long timeStamp){
        Log.d(TAG, "checkForLatestTimeSTamp ");
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        long currentAirportTimeStamp = sharedPrefManager.getDomesticAirportTimeStamp();
        // For example, a stored time of 2000 against a given 2500 calls refreshDomesticAirports,
        // while a given 2000 or less does not.
        if(currentAirportTimeStamp<timeStamp){
            refreshDomesticAirports(context);
        }
    }

    private static void refreshDomesticAirports(Context context) {
        GetDomesticAirportsProvider getDomesticAirportsProvider = new GetDomesticAirportsProvider();
        getDomesticAirportsProvider.getDomesticAirportsAction(context);
    }
}
