/*
 * Connects the splash screen to several data providers. Each fetch method builds a fresh provider,
 * registers this object as its listener and starts the request with the stored context. The
 * provider's callbacks are logged and passed on to the matching splash listener, or dropped if
 * that listener is null. The four timestamp methods work differently: they build an update-status
 * request, switch the API client's path and send the request through the shared Retrofit requests
 * object, with no listener wiring here. Set listeners before starting a fetch, and call
 * setListenersToNull to cut both directions once results are no longer wanted.
 */
package activity.splash;

import activity.splash.callbacks.OnSplashCheckLastVersionListener;
import activity.splash.callbacks.OnSplashGetDomesticAirlineNamesListener;
import activity.splash.callbacks.OnSplashGetDomesticAirportsListener;
import activity.splash.callbacks.OnSplashGetInternationalAirlineNamesListener;
import activity.splash.callbacks.OnSplashGetInternationalAirportListener;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.controller.VersionProvider;
import com.dranotor.bookflight.controller.domesticcities.GetDomesticAirlineNameProvider;
import com.dranotor.bookflight.controller.domesticcities.GetDomesticAirportsProvider;
import com.dranotor.bookflight.controller.internationalairports.GetInternationalAirlineNameProvider;
import com.dranotor.bookflight.controller.internationalairports.GetInternationalAirportsProvider;
import com.dranotor.bookflight.models.GetUpdateStatusRequest;
import com.dranotor.bookflight.models.version.VersionCheckResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class SplashNetworkUtils implements VersionProvider.OnGetLastDeviceVersionListener,
        GetInternationalAirportsProvider.OnGetInternationalAirportsListener,
        GetDomesticAirportsProvider.OnGetDomesticAirportsListener,
        GetDomesticAirlineNameProvider.GetDomesticAirlineNameListener,
        GetInternationalAirlineNameProvider.GetInternationalAirlineNameListener {


    private final String TAG = "SplashNetworkUtils";

    /**
     * Kept for the object's lifetime and passed to every provider action and to
     * RetrofitRequests.getInstance.
     */
    private Context context;

    /**
     * Splash-side receivers. Any of them may be null, either never set or cleared by
     * setListenersToNull, so every forwarding callback checks for null before calling.
     */
    private OnSplashGetInternationalAirportListener onGetInternationalAirportListener;
    private OnSplashGetDomesticAirportsListener onGetDomesticAirportsListener;
    private OnSplashGetDomesticAirlineNamesListener onGetDomesticAirlineNamesListener;
    private OnSplashGetInternationalAirlineNamesListener onGetInternationalAirlineNamesListener;
    /**
     * Each provider field holds the latest provider created by its fetch method and stays null
     * until that method first runs. These fields are read only by setListenersToNull, to detach
     * this object.
     */
    private VersionProvider versionProvider;
    private GetInternationalAirportsProvider getInternationalAirportsProvider;
    private GetDomesticAirportsProvider getDomesticAirportsProvider;
    private GetDomesticAirlineNameProvider getDomesticAirlineNameProvider;
    private GetInternationalAirlineNameProvider getInternationalAirlineNameProvider;


    private OnSplashCheckLastVersionListener onCheckLastVersionListener;

    public SplashNetworkUtils(Context context) {
        this.context = context;
    }

    public void setOnGetDomesticAirlineNamesListener(OnSplashGetDomesticAirlineNamesListener onGetDomesticAirlineNamesListener) {
        this.onGetDomesticAirlineNamesListener = onGetDomesticAirlineNamesListener;
    }

    public void setOnGetInternationalAirlineNamesListener(OnSplashGetInternationalAirlineNamesListener onGetInternationalAirlineNamesListener) {
        this.onGetInternationalAirlineNamesListener = onGetInternationalAirlineNamesListener;
    }

    public void setOnGetInternationalAirportListener(OnSplashGetInternationalAirportListener onGetInternationalAirportListener) {
        this.onGetInternationalAirportListener = onGetInternationalAirportListener;
    }

    public void setOnGetDomesticAirportsListener(OnSplashGetDomesticAirportsListener onGetDomesticAirportsListener) {
        this.onGetDomesticAirportsListener = onGetDomesticAirportsListener;
    }

    public void setOnCheckLastVersionListener(OnSplashCheckLastVersionListener onCheckLastVersionListener) {
        this.onCheckLastVersionListener = onCheckLastVersionListener;
    }

    //check last device version
    public void getLastDeviceVersion() {
        // Every call replaces the field with a new provider, so only the most recent one is
        // tracked for later detaching.
        versionProvider = new VersionProvider();
        // The listener is registered before the action starts so the provider has a receiver for
        // its response.
        versionProvider.setOnGetLastDeviceVersionListener(this);
        versionProvider.getLastDeviceVersionAction(context);
    }

    @Override
    public void OnVersionReceived(VersionCheckResponse response) {
        Log.d(TAG, "OnVersionReceived ");
        // If no version listener is set, the response is only logged and then discarded.
        if (onCheckLastVersionListener != null)
            onCheckLastVersionListener.onCheckLastVersionSuccess(response);
    }

    /**
     * A failure carries the provider's error message and is passed on unchanged; a server error,
     * at the next callback, carries no message and maps to its own splash method.
     */
    @Override
    public void onGetLastDeviceVersionFailed(String errorMessage) {
        Log.d(TAG, "onGetLastDeviceVersionFailed ");
        if (onCheckLastVersionListener != null)
            onCheckLastVersionListener.onCheckLastVersionFailed(errorMessage);
    }

    @Override
    public void onGetLastDeviceVersionServerError() {
        Log.d(TAG, "onGetLastDeviceVersionServerError ");
        if (onCheckLastVersionListener != null)
            onCheckLastVersionListener.onCheckLastVersionServerError();
    }

    //get domestic airports
    public void getDomesticAirports() {
        // Same pattern as the version check: new provider, register this object, then start the
        // request with the context.
        getDomesticAirportsProvider = new GetDomesticAirportsProvider();
        getDomesticAirportsProvider.setOnGetDomesticAirportsListener(this);
        getDomesticAirportsProvider.getDomesticAirportsAction(context);
    }

    //get international airports
    public void getInternationalAirports() {
        // Replaces any earlier international-airports provider in the field before wiring and
        // starting the new one.
        getInternationalAirportsProvider = new GetInternationalAirportsProvider();
        getInternationalAirportsProvider.setOnGetInternationalAirportsListener(this);
        getInternationalAirportsProvider.getGetInternationalAirportsAction(context);
    }

    /**
     * Success callbacks carry no data, so the splash listener learns only that the provider
     * finished successfully.
     */
    @Override
    public void onGetInternationalAirportsSuccess() {
        Log.d(TAG, "onGetInternationalAirportsSuccess ");
        if (onGetInternationalAirportListener != null) {
            onGetInternationalAirportListener.onGetInternationalAirportsSuccess();
        }
    }

    /**
     * Forwards the provider's message untouched; with no listener set, only the log line remains.
     */
    @Override
    public void onGetInternationalAirportsFailed(String errorMessage) {
        Log.d(TAG, "onGetInternationalAirportsFailed ");
        if (onGetInternationalAirportListener != null) {
            onGetInternationalAirportListener.onGetInternationalAirportsFailed(errorMessage);
        }
    }

    @Override
    public void onGetInternationalAirportsServerError() {
        Log.d(TAG, "onGetInternationalAirportsServerError ");
        if (onGetInternationalAirportListener != null) {
            onGetInternationalAirportListener.onGetInternationalAirportsServerError();
        }
    }

    /**
     * Domestic-airport callbacks mirror the international ones, routed to the domestic splash
     * listener.
     */
    @Override
    public void onGetDomesticAirportsSuccess() {
        Log.d(TAG, "onGetDomesticAirportsSuccess ");
        if (onGetDomesticAirportsListener != null) {
            onGetDomesticAirportsListener.onGetDomesticAirportsSuccess();
        }
    }

    @Override
    public void onGetDomesticAirportsFailed(String errorMessage) {
        Log.d(TAG, "onGetDomesticAirportsFailed ");
        if (onGetDomesticAirportsListener != null) {
            onGetDomesticAirportsListener.onGetDomesticAirportsFailed(errorMessage);
        }
    }

    @Override
    public void onGetDomesticAirportsServerError() {
        Log.d(TAG, "onGetDomesticAirportsServerError ");
        if (onGetDomesticAirportsListener != null) {
            onGetDomesticAirportsListener.onGetDomesticAirportsServerError();
        }
    }


    /**
     * Clears the five splash listeners first, so late results are logged but not forwarded. It
     * then unregisters this object from each provider that exists. After this call, provider
     * responses no longer reach this object or the splash code.
     */
    public void setListenersToNull() {
        onGetInternationalAirportListener = null;
        onGetDomesticAirportsListener = null;
        onCheckLastVersionListener = null;
        onGetDomesticAirlineNamesListener = null;
        onGetInternationalAirlineNamesListener = null;
        // Providers whose fetch method never ran are still null and are skipped by these guards.
        if (versionProvider != null) {
            versionProvider.setOnGetLastDeviceVersionListener(null);
        }
        if (getDomesticAirportsProvider != null) {
            getDomesticAirportsProvider.setOnGetDomesticAirportsListener(null);
        }
        if (getInternationalAirportsProvider != null) {
            getInternationalAirportsProvider.setOnGetInternationalAirportsListener(null);
        }
        if (getInternationalAirlineNameProvider != null) {
            getInternationalAirlineNameProvider.setGetInternationalAirlineNameListener(null);
        }
        if (getDomesticAirlineNameProvider != null) {
            getDomesticAirlineNameProvider.setGetDomesticAirlineNameListener(null);
        }
    }

    /**
     * Request type codes sent in GetUpdateStatusRequest: 1 for airports and 0 for airline names.
     * Together with the international flag, the four timestamp methods cover every pair; for
     * example, domestic airline names send (false, 0). These are instance fields, not static
     * constants.
     */
    final int AIRPORT_UPDATE_REQUEST_TYPE = 1;
    final int AIRLINE_NAME_UPDATE_REQUEST_TYPE = 0;

    /**
     * Builds a (false, 0) request, switches the API path, then sends it. This class receives no
     * result from this call, because no listener is wired for timestamps.
     */
    public void getDomesticAirlineNamesTimeStamp() {
        Log.d(TAG, "getDomesticAirlineNamesTimeStamp: ");
        GetUpdateStatusRequest getUpdateStatusRequest;
        getUpdateStatusRequest = createUpdateStatusRequest(false, AIRLINE_NAME_UPDATE_REQUEST_TYPE);
        // ApiClient.changeUrl is a static call made before the request is built, so the path
        // change is not local to this object and can affect other requests that use ApiClient.
        ApiClient.changeUrl("api/UserData/");
        // The same context is passed both to obtain the shared instance and to the request call
        // itself.
        RetrofitRequests.getInstance(context)
                .getUpdateStatusTimeStamp(context, getUpdateStatusRequest);
    }

    /**
     * Unlike the timestamp method above, this goes through a provider whose callbacks come back to
     * this object and are forwarded to the domestic airline-name listener.
     */
    public void getDomesticAirlineNames() {
        Log.d(TAG, "getDomesticAirlineNames: ");
        getDomesticAirlineNameProvider = new GetDomesticAirlineNameProvider();
        getDomesticAirlineNameProvider.setGetDomesticAirlineNameListener(this);
        getDomesticAirlineNameProvider.getDomesticAirlineNameAction(context);
    }


    /**
     * Sends (true, 0): international airline names, with the same path switch and no result
     * handling here.
     */
    public void getInternationalAirlineNamesTimeStamp() {
        Log.d(TAG, "getInternationalAirlineNamesTimeStamp: ");
        GetUpdateStatusRequest getUpdateStatusRequest;
        getUpdateStatusRequest = createUpdateStatusRequest(true, AIRLINE_NAME_UPDATE_REQUEST_TYPE);
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context)
                .getUpdateStatusTimeStamp(context, getUpdateStatusRequest);
    }

    /**
     * Replaces the tracked international airline-name provider, registers this object, then starts
     * the action.
     */
    public void getInternationalAirlineNames() {
        Log.d(TAG, "getInternationalAirlineNames: ");
        getInternationalAirlineNameProvider = new GetInternationalAirlineNameProvider();
        getInternationalAirlineNameProvider.setGetInternationalAirlineNameListener(this);
        getInternationalAirlineNameProvider.getInternationalAirlineNameAction(context);
    }

    /**
     * Sends (false, 1): domestic airports.
     */
    public void getDomesticAirportsTimeStamp() {
        Log.d(TAG, "getDomesticAirportsTimeStamp: ");
        GetUpdateStatusRequest getUpdateStatusRequest;
        getUpdateStatusRequest = createUpdateStatusRequest(false, AIRPORT_UPDATE_REQUEST_TYPE);

        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context)
                .getUpdateStatusTimeStamp(context, getUpdateStatusRequest);
    }

    /**
     * Returns a new request on each call, so no request object is shared between the timestamp
     * methods. For example, (true, AIRPORT_UPDATE_REQUEST_TYPE) gives isInternational true and
     * update type 1.
     */
    private GetUpdateStatusRequest createUpdateStatusRequest(boolean isInternational, int updateRequestType) {
        GetUpdateStatusRequest getUpdateStatusRequest;
        getUpdateStatusRequest = new GetUpdateStatusRequest();
        getUpdateStatusRequest.setIsInternational(isInternational);
        getUpdateStatusRequest.setUpdateRequestType(updateRequestType);
        return getUpdateStatusRequest;
    }

    /**
     * Sends (true, 1): international airports, completing the four combinations.
     */
    public void getInternationalAirportsTimeStamp() {
        Log.d(TAG, "getInternationalAirportsTimeStamp: ");
        GetUpdateStatusRequest getUpdateStatusRequest;
        getUpdateStatusRequest = createUpdateStatusRequest(true, AIRPORT_UPDATE_REQUEST_TYPE);
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context)
                .getUpdateStatusTimeStamp(context, getUpdateStatusRequest);
    }

    /**
     * Airline-name callbacks follow the same rule as the airport ones: log, then forward only if
     * the splash listener is non-null.
     */
    @Override
    public void onGetDomesticAirlineNameSuccess() {
        Log.d(TAG, "onGetDomesticAirlineNameSuccess: ");
        if (onGetDomesticAirlineNamesListener != null) {
            onGetDomesticAirlineNamesListener.onGetDomesticAirlineNameSuccess();
        }
    }

    /**
     * The error message reaches the splash listener exactly as the provider supplied it.
     */
    @Override
    public void onGetDomesticAirlineNameFailed(String errorMessage) {
        Log.d(TAG, "onGetDomesticAirlineNameFailed: ");
        if (onGetDomesticAirlineNamesListener != null) {
            onGetDomesticAirlineNamesListener.onGetDomesticAirlineNameFailed(errorMessage);
        }
    }

    @Override
    public void onGetDomesticAirlineNameServerError() {
        Log.d(TAG, "onGetDomesticAirlineNameServerError: ");
        if (onGetDomesticAirlineNamesListener != null) {
            onGetDomesticAirlineNamesListener.onGetDomesticAirlineNameServerError();
        }
    }

    /**
     * Reports only completion, with no payload, to the international airline-name listener.
     */
    @Override
    public void onGetInternationalAirlineNameSuccess() {
        Log.d(TAG, "onGetInternationalAirlineNameSuccess: ");
        if (onGetInternationalAirlineNamesListener != null) {
            onGetInternationalAirlineNamesListener.onGetInternationalAirlineNameSuccess();
        }
    }

    /**
     * International airline-name failures are forwarded with their message; a null listener means
     * the failure is only logged.
     */
    @Override
    public void onGetInternationalAirlineNameFailed(String errorMessage) {
        Log.d(TAG, "onGetInternationalAirlineNameFailed: ");

        if (onGetInternationalAirlineNamesListener != null) {
            onGetInternationalAirlineNamesListener.onGetInternationalAirlineNameFailed(errorMessage);
        }
    }

    /**
     * Server errors carry no message; the splash listener receives just the signal.
     */
    @Override
    public void onGetInternationalAirlineNameServerError() {
        Log.d(TAG, "onGetInternationalAirlineNameServerError: ");

        if (onGetInternationalAirlineNamesListener != null) {
            onGetInternationalAirlineNamesListener.onGetInternationalAirlineNameServerError();
        }
    }
}
