/*
 * Starts the international airline names request and holds the listener that the result controller
 * notifies.
 */
package com.dranotor.bookflight.controller.internationalairports;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class GetInternationalAirlineNameProvider {


    /**
     * The field is static, so setting it through any instance replaces the single listener that
     * every instance returns.
     */
    private static GetInternationalAirlineNameListener listener;

    public GetInternationalAirlineNameListener getListener() {
        return listener;
    }

    public void setGetInternationalAirlineNameListener(GetInternationalAirlineNameListener listener) {
        GetInternationalAirlineNameProvider.listener = listener;
    }

    public void getInternationalAirlineNameAction(Context context) {
        ApiClient.modifyBaseAPIUrl("https://flights.example/scripts/main/basedata/");
        RetrofitRequests.getInstance(context).getInternationalAirlineNames(context);
    }

    /**
     * GetInternationalAirlineNameController calls one of these per result, and only when a
     * listener is set.
     */
    public interface GetInternationalAirlineNameListener {
        void onGetInternationalAirlineNameSuccess();

        void onGetInternationalAirlineNameFailed(String error);

        void onGetInternationalAirlineNameServerError();
    }
}
