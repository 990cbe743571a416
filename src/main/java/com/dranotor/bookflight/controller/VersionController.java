/*
 * Delivers version-check outcomes to the listener held by VersionProvider and drops them when none
 * is registered. A successful response is passed on whole, while an error-flagged response, a
 * failure message and a server error each go to a failure callback.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.version.VersionCheckResponse;

public class VersionController {
    public static void analyzeVersionResponse(VersionCheckResponse response) {

        VersionProvider.OnGetLastDeviceVersionListener onGetLastDeviceVersionListener = new VersionProvider().getOnGetLastDeviceVersionListener();
        if (onGetLastDeviceVersionListener != null) {
                if (!response.getHasError()) {
                    onGetLastDeviceVersionListener.OnVersionReceived(response);
                } else {
                    // An error-flagged response is reported with a fixed message, not with text
                    // from the response, through the same callback that analyzeVersionFailed uses.
                    onGetLastDeviceVersionListener.onGetLastDeviceVersionFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }

    }

    public static void analyzeVersionFailed(String message) {
        VersionProvider.OnGetLastDeviceVersionListener onGetLastDeviceVersionListener = new VersionProvider().getOnGetLastDeviceVersionListener();
        if (onGetLastDeviceVersionListener != null)
            onGetLastDeviceVersionListener.onGetLastDeviceVersionFailed(message);
    }

    public static void analyzeVersionServerError() {
        VersionProvider.OnGetLastDeviceVersionListener onGetLastDeviceVersionListener = new VersionProvider().getOnGetLastDeviceVersionListener();
        if (onGetLastDeviceVersionListener != null)
            onGetLastDeviceVersionListener.onGetLastDeviceVersionServerError();
    }
}
