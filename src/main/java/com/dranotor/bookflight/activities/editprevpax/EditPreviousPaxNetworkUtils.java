/*
 * Sends a saved passenger to the server to be updated or added, and passes the outcome back to a
 * screen. Each updatePreviousPax or addPreviousPax call makes a new UpdatePreviousPaxProvider,
 * registers this object as its listener and starts the request with the Context from the
 * constructor. The provider reports success, a failure status or a server error. Each outcome is
 * logged and then forwarded to the one registered callback. Set the callback before starting a
 * request, or the outcome is only logged.
 */
package com.dranotor.bookflight.activities.editprevpax;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.controller.updatepreviouspax.UpdatePreviousPaxProvider;
import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;
import com.dranotor.bookflight.models.passengers.SinglePerson;

public class EditPreviousPaxNetworkUtils implements UpdatePreviousPaxProvider.OnUpdatePreviousPaxListener {

    private final String TAG = "EditPreviousPaxUtils";
    private Context context;
    /**
     * Only one callback is held, so setting another one replaces it. When it is null, outcomes are
     * logged and dropped.
     */
    private OnEditPreviousPaxNetworkCallback onEditPreviousPaxNetworkCallback;

    public EditPreviousPaxNetworkUtils(Context context) {
        this.context = context;
    }

    /**
     * The callback is read when a result arrives, not when the request starts, so a callback set
     * after the call still gets a later result.
     */
    public void setOnEditPreviousPaxNetworkCallback(
            OnEditPreviousPaxNetworkCallback onEditPreviousPaxNetworkCallback) {
        this.onEditPreviousPaxNetworkCallback = onEditPreviousPaxNetworkCallback;
    }

    /**
     * Both updatePreviousPax and addPreviousPax report through the same three methods below, so
     * the callback cannot tell which kind of request a result belongs to.
     */
    public void updatePreviousPax(SinglePerson singlePerson) {
        // Create an UpdatePreviousPaxProvider object and perform networking
        UpdatePreviousPaxProvider updatePreviousPaxProvider = new UpdatePreviousPaxProvider();
        updatePreviousPaxProvider.setOnUpdatePreviousPaxListener(this);
        updatePreviousPaxProvider.updatePreviousPaxAction(context,
                singlePerson);
    }

    /**
     * Each method matches one provider listener method: success gives the response, failure gives
     * the provider's status string, and server error gives nothing.
     */
    public interface OnEditPreviousPaxNetworkCallback {

        void onSuccess(UpdatePreviousPaxResponse updatePreviousPaxResponse);

        void onFailure(String status);

        void onServerError();
    }


    public void addPreviousPax(SinglePerson singlePerson) {
        // Create an UpdatePreviousPaxProvider object and perform networking
        UpdatePreviousPaxProvider updatePreviousPaxProvider = new UpdatePreviousPaxProvider();
        updatePreviousPaxProvider.setOnUpdatePreviousPaxListener(this);
        updatePreviousPaxProvider.addPreviousPaxAction(context,
                singlePerson);
    }

    @Override
    public void onUpdatePreviousPaxSuccess(UpdatePreviousPaxResponse updatePreviousPaxResponse) {

        Log.d(TAG, "onUpdatePreviousPaxSuccess ");
        if (onEditPreviousPaxNetworkCallback != null)
            onEditPreviousPaxNetworkCallback.onSuccess(updatePreviousPaxResponse);
    }

    @Override
    public void onUpdatePreviousPaxFailed(String status) {
        Log.d(TAG, "onUpdatePreviousPaxFailed ");
        if (onEditPreviousPaxNetworkCallback != null)
            onEditPreviousPaxNetworkCallback.onFailure(status);
    }

    @Override
    public void onUpdatePreviousPaxServerError() {
        Log.d(TAG, "onUpdatePreviousPaxServerError ");
        if (onEditPreviousPaxNetworkCallback != null)
            onEditPreviousPaxNetworkCallback.onServerError();
    }


}
