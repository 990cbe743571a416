/*
 * Starts add and update requests for a saved passenger and holds the listener that receives their
 * results. Both actions point ApiClient at the api/UserData/ path and then hand the SinglePerson
 * to the RetrofitRequests instance. Results come back through UpdatePreviousPaxController, which
 * reads the listener from here.
 */
package com.dranotor.bookflight.controller.updatepreviouspax;

import android.content.Context;

import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class UpdatePreviousPaxProvider {

    /**
     * Static, so one listener is shared by every instance; setting it on any instance replaces the
     * one used for all later results.
     */
    private static OnUpdatePreviousPaxListener onUpdatePreviousPaxListener;

    public void updatePreviousPaxAction(Context context, SinglePerson singlePerson) {
        // Set on every call rather than once, so the path is in place right before the request is
        // made.
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(context);
        retrofitRequests.updatePreviousPax(context, singlePerson);
    }

    public void addPreviousPaxAction(Context context, SinglePerson singlePerson) {
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(context);
        retrofitRequests.addPreviousPax(context, singlePerson);
    }


    public void setOnUpdatePreviousPaxListener(OnUpdatePreviousPaxListener onUpdatePreviousPaxListener) {
        UpdatePreviousPaxProvider.onUpdatePreviousPaxListener = onUpdatePreviousPaxListener;
    }

    public OnUpdatePreviousPaxListener getOnUpdatePreviousPaxListener() {
        return onUpdatePreviousPaxListener;
    }

    public interface OnUpdatePreviousPaxListener {
        void onUpdatePreviousPaxFailed(String errorMessage);

        void onUpdatePreviousPaxServerError();

        void onUpdatePreviousPaxSuccess(UpdatePreviousPaxResponse updatePreviousPaxResponse);
    }
}
