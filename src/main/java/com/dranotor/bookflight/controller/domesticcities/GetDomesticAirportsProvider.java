package com.dranotor.bookflight.controller.domesticcities;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Downloads the domestic airports (GetCityInfo). GetDomesticAirportsController stores them and
 * tells the listener kept here.
 */
public class GetDomesticAirportsProvider {

    /**
     * Static, so the controller reaches the listener through a new provider.
     */
    private static OnGetDomesticAirportsListener onGetDomesticAirportsListener;

    public OnGetDomesticAirportsListener getOnGetDomesticAirportsListener() {
        return onGetDomesticAirportsListener;
    }

    public void setOnGetDomesticAirportsListener(OnGetDomesticAirportsListener onGetDomesticAirportsListener) {
        GetDomesticAirportsProvider.onGetDomesticAirportsListener = onGetDomesticAirportsListener;
    }

    /**
     * GetCityInfo is a flight endpoint; the international list asks the same endpoint with
     * ReservationType 2.
     */
    public void getDomesticAirportsAction(Context context) {
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).getDomesticCities(context);
    }

    public interface OnGetDomesticAirportsListener {
        void onGetDomesticAirportsSuccess();

        void onGetDomesticAirportsFailed(String errorMessage);

        void onGetDomesticAirportsServerError();
    }
}
