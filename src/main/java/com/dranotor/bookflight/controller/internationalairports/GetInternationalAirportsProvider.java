package com.dranotor.bookflight.controller.internationalairports;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Downloads the international airports (api/Flight/GetCityInfo). GetInternationalAirportsController
 * stores them and tells the listener kept here.
 */
public class GetInternationalAirportsProvider {

    /**
     * Static, so the controller reaches the listener through a new provider.
     */
    private static OnGetInternationalAirportsListener onGetInternationalAirportsListener;

    public OnGetInternationalAirportsListener getOnGetInternationalAirportsListener() {
        return onGetInternationalAirportsListener;
    }

    public void setOnGetInternationalAirportsListener(OnGetInternationalAirportsListener onGetInternationalAirportsListener) {
        GetInternationalAirportsProvider.onGetInternationalAirportsListener = onGetInternationalAirportsListener;
    }

    /**
     * Same path as SelectCountry uses for this request.
     */
    public void getGetInternationalAirportsAction(Context context) {
        ApiClient.changeUrl("api/Flight/");
        RetrofitRequests.getInstance(context).getInternationalAirports(context);
    }

    public interface OnGetInternationalAirportsListener {
        void onGetInternationalAirportsSuccess();

        void onGetInternationalAirportsFailed(String errorMessage);

        void onGetInternationalAirportsServerError();
    }
}
