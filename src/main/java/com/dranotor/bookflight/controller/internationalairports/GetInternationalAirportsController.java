/*
 * Handles the results of the international airports request and decides when to repeat it. A
 * response is accepted only when its error flag is false and its result list is non-null and
 * non-empty. The airports and the device time of the save are then stored through
 * SharedPrefManager on the calling thread, before the listener is told of success. Every other
 * response reaches the listener as a failure carrying a fixed message instead of any text from the
 * server. checkForLatestTimeStamp starts a new request through GetInternationalAirportsProvider
 * when the saved time is older than the one given.
 */
package com.dranotor.bookflight.controller.internationalairports;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;

import java.util.Calendar;

public class GetInternationalAirportsController {

    private static final String TAG = "GetInternationalAirport";

    public static void analyzeGetInternationalAirportsResponse(InternationalAirportsResponse internationalAirportsResponse, Context context) {
        // The listener may be null; storage still happens on an accepted response, and only the
        // notification is skipped.
        GetInternationalAirportsProvider.OnGetInternationalAirportsListener listener = new GetInternationalAirportsProvider().getOnGetInternationalAirportsListener();
        if (!internationalAirportsResponse.getHasError() && internationalAirportsResponse.getResultObject() != null && internationalAirportsResponse.getResultObject().size() != 0) {
            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
            sharedPrefManager.insertInternationalAirports(internationalAirportsResponse.getResultObject());
            // Recorded only for accepted responses, so a failed or empty response keeps the
            // previous timestamp and a later check can still trigger a refresh.
            sharedPrefManager.setInternationalAirPortTimeStamp(Calendar.getInstance().getTimeInMillis());
            if (listener != null) {
                listener.onGetInternationalAirportsSuccess();
            }
        } else {
            if (listener != null) {
                listener.onGetInternationalAirportsFailed("\u0628\u0627 \u0639\u0631\u0636 \u067e\u0648\u0632\u0634\u060c \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a.");
            }
        }
    }

    public static void analyzeGetInternationalAirportsFailed(String error) {
        GetInternationalAirportsProvider.OnGetInternationalAirportsListener listener = new GetInternationalAirportsProvider().getOnGetInternationalAirportsListener();
        if (listener != null) {
            listener.onGetInternationalAirportsFailed(error);
        }
    }

    public static void analyzeGetInternationalAirportsServerError() {
        GetInternationalAirportsProvider.OnGetInternationalAirportsListener listener = new GetInternationalAirportsProvider().getOnGetInternationalAirportsListener();
        if (listener != null) {
            listener.onGetInternationalAirportsServerError();
        }
    }

    /**
     * Called only from checkForLatestTimeStamp in this class.
     */
    private static void refreshInternationalAirports(Context context) {
        Log.d(TAG, "refreshInternationalAirports ");
        GetInternationalAirportsProvider getInternationalAirportsProvider = new GetInternationalAirportsProvider();
        getInternationalAirportsProvider.getGetInternationalAirportsAction(context);
    }

    public static void checkForLatestTimeStamp(Context context, Long latestTimeStamp) {
        Log.d(TAG, "checkForLatestTimeSTamp ");
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        // Unboxing a null latestTimeStamp throws NullPointerException.
        if (sharedPrefManager.getInternationalAirportTimeStamp() < latestTimeStamp) {
            refreshInternationalAirports(context);
        }
    }
}
