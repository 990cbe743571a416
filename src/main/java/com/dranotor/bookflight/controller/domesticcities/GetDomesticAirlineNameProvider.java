/*
 * Keeps the static listener that GetDomesticAirlineNameController reports to and starts the
 * airline-name download.
 */
package com.dranotor.bookflight.controller.domesticcities;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class GetDomesticAirlineNameProvider {
    public interface GetDomesticAirlineNameListener{
        void onGetDomesticAirlineNameSuccess();
        void onGetDomesticAirlineNameFailed(String error);
        void onGetDomesticAirlineNameServerError();
    }
    private static GetDomesticAirlineNameListener listener;

    public GetDomesticAirlineNameListener getListener() {
        return listener;
    }
    public void setGetDomesticAirlineNameListener(GetDomesticAirlineNameListener getDomesticAirlineNameListener){
        listener = getDomesticAirlineNameListener;
    }

    public void getDomesticAirlineNameAction(Context context){
        // Unlike the logo and confirmation providers, this replaces the whole base URL in
        // ApiClient rather than a relative path, and only then asks RetrofitRequests for the
        // names, passing the context along.
        ApiClient.modifyBaseAPIUrl("https://travel.example/scripts/main/basedata/");
        RetrofitRequests.getInstance(context).getDomesticAirlineNames(context);
    }
}
