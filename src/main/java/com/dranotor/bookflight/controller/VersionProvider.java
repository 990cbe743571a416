package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.version.Device;
import com.dranotor.bookflight.models.version.VersionCheckResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Asks the server for the latest app version (GetLastDeviceVersion). The result comes back
 * through VersionController to the listener kept here.
 */
public class VersionProvider {

    /**
     * Static, so VersionController reaches the listener through a new VersionProvider.
     */
    private static OnGetLastDeviceVersionListener onGetLastDeviceVersionListener;

    public OnGetLastDeviceVersionListener getOnGetLastDeviceVersionListener() {
        return onGetLastDeviceVersionListener;
    }

    public void setOnGetLastDeviceVersionListener(OnGetLastDeviceVersionListener onGetLastDeviceVersionListener) {
        VersionProvider.onGetLastDeviceVersionListener = onGetLastDeviceVersionListener;
    }

    /**
     * Sends this build's version (Device carries it with the requester type) under the user-data
     * path, beside the splash's GetUpdateStatus calls.
     */
    public void getLastDeviceVersionAction(Context context) {
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context).VersionControl(new Device());
    }

    public interface OnGetLastDeviceVersionListener {
        void OnVersionReceived(VersionCheckResponse response);

        void onGetLastDeviceVersionFailed(String errorMessage);

        void onGetLastDeviceVersionServerError();
    }
}
