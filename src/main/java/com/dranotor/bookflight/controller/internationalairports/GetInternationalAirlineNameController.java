/*
 * Handles the results of the international airline names request and decides when to repeat it. A
 * successful response is written to SharedPrefManager on a new background thread as the list, an
 * existence flag and the device time of the save; after that, the listener is told on the main
 * thread. Failure and server-error results go straight to the listener on the calling thread, if
 * one is set. checkForLatestTimeStamp compares the saved time with a given timestamp and starts a
 * new request through GetInternationalAirlineNameProvider when the saved one is older.
 */
package com.dranotor.bookflight.controller.internationalairports;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dranotor.bookflight.essetials.SharedPrefManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GetInternationalAirlineNameController {
    /**
     * Storage runs on a new thread, and the listener is called on the main thread once the list,
     * flag and timestamp have been written.
     */
    public static void analyzeGetInternationalAirlineNameResponse(final List<HashMap<String, String>> response, final Context context) {
        // The listener is read once here, before the thread starts, so a listener set after this
        // point is not called for this response.
        GetInternationalAirlineNameProvider.GetInternationalAirlineNameListener listener = new GetInternationalAirlineNameProvider().getListener();
        final SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        Thread thread = new Thread(() -> {
            sharedPrefManager.setInternationalAirlinesList(response);
            sharedPrefManager.setInternationalAirlineNamesExistence();
            sharedPrefManager.setInternationalAirlineNamesTimeStamp(Calendar.getInstance().getTimeInMillis());
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(listener::onGetInternationalAirlineNameSuccess);
            }
        });
        thread.start();
    }

    public static void analyzeGetInternationalAirlineNameFailed(String error) {
        GetInternationalAirlineNameProvider.GetInternationalAirlineNameListener listener = new GetInternationalAirlineNameProvider().getListener();
        if (listener != null) {
            listener.onGetInternationalAirlineNameFailed(error);
        }
    }

    public static void analyzeGetInternationalAirlineNameServerError() {
        GetInternationalAirlineNameProvider.GetInternationalAirlineNameListener listener = new GetInternationalAirlineNameProvider().getListener();
        if (listener != null) {
            listener.onGetInternationalAirlineNameServerError();
        }
    }

    public static void checkForLatestTimeStamp(Context context, Long latestTimeStamp) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        // The saved value is device time in milliseconds; unboxing a null latestTimeStamp throws
        // NullPointerException.
        if (sharedPrefManager.getInternationalAirlineNamesTimeStamp() < latestTimeStamp) {
            refreshInternationalAirports(context);
        }
    }

    private static void refreshInternationalAirports(Context context) {
        GetInternationalAirlineNameProvider getInternationalAirlineNameProvider = new GetInternationalAirlineNameProvider();
        getInternationalAirlineNameProvider.getInternationalAirlineNameAction(context);
    }
}
