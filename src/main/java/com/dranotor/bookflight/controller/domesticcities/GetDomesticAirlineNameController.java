/*
 * Stores domestic airline names fetched from the server and tells the listener from
 * GetDomesticAirlineNameProvider how the fetch went. On success, a new background thread writes
 * the list, an existence flag and the save time, then posts the success callback to the main
 * thread. Failures and server errors are passed on directly on the caller's thread.
 * checkForLatestTimeStamp starts a new fetch through the provider when the stored save time is
 * older than a given time.
 */
package com.dranotor.bookflight.controller.domesticcities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dranotor.bookflight.essetials.SharedPrefManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GetDomesticAirlineNameController {
    private static final String TAG = "DomesticAirlineNameCont";

    public static void analyzeGetDomesticAirlineNameResponse(final List<HashMap<String,String>> response,
                                                             Context context) {
        // The listener is read once here, so the success callback goes to the listener set at call
        // time, even if it is replaced before the thread finishes.
        final GetDomesticAirlineNameProvider.GetDomesticAirlineNameListener listener = new GetDomesticAirlineNameProvider().getListener();
        final SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sharedPrefManager.setDomesticAirlineNamesList(response);
                sharedPrefManager.setDomesticAirlineNamesExistence();
                sharedPrefManager.setDomesticAirlineNamesTimeStamp(Calendar.getInstance().getTimeInMillis());
                // Success is reported on the main thread once the list has been stored.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(listener!=null)
                            listener.onGetDomesticAirlineNameSuccess();
                    }
                });
            }
        });
        thread.start();

    }

    public static void analyzeGetDomesticAirlineNameFailed(String error) {
        GetDomesticAirlineNameProvider.GetDomesticAirlineNameListener listener = new GetDomesticAirlineNameProvider().getListener();
        if(listener!=null)
            listener.onGetDomesticAirlineNameFailed(error);
    }

    public static void analyzeGetDomesticAirlineNameServerError() {
        GetDomesticAirlineNameProvider.GetDomesticAirlineNameListener listener = new GetDomesticAirlineNameProvider().getListener();
        if(listener!=null)
            listener.onGetDomesticAirlineNameServerError();
    }


    public static void checkForLatestTimeStamp(Context context, Long timeStamp){
        Log.d(TAG, "checkForLatestTimeStamp: ");
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        long currentDomesticAirlineNameTimeStamp = sharedPrefManager.getDomesticAirlineNamesTimeStamp();
        // The stored time is the device clock at the last save. With a stored 1000 and a given
        // 1500 the names are fetched again, while a given 1000 or less leaves them alone.
        if(currentDomesticAirlineNameTimeStamp<timeStamp){
            refreshDomesticAirlineNames(context);
        }
    }

    private static void refreshDomesticAirlineNames(Context context) {
        GetDomesticAirlineNameProvider getDomesticAirlineNameProvider = new GetDomesticAirlineNameProvider();
        getDomesticAirlineNameProvider.getDomesticAirlineNameAction(context);
    }
}
