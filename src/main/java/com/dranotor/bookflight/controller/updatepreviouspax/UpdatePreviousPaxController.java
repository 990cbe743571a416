/*
 * Static entry points that deliver the results of a saved-passenger request to the listener last
 * set on UpdatePreviousPaxProvider. Each method builds a throwaway provider only to read that
 * listener, which works because the provider keeps it in a static field. When no listener is set,
 * the result is dropped.
 */
package com.dranotor.bookflight.controller.updatepreviouspax;

import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;

public class UpdatePreviousPaxController {


    /**
     * Passes the parsed response on unchanged as a success.
     */
    public static void analyzeUpdatePreviousPaxResponse(UpdatePreviousPaxResponse
                                                                updatePreviousPaxResponse) {
        UpdatePreviousPaxProvider.OnUpdatePreviousPaxListener onUpdatePreviousPaxListener = new UpdatePreviousPaxProvider().getOnUpdatePreviousPaxListener();
        if (onUpdatePreviousPaxListener != null) {
            onUpdatePreviousPaxListener.onUpdatePreviousPaxSuccess(updatePreviousPaxResponse);
        }
    }

    public static void analyzeUpdatePreviousPaxFailed(String errorMessage) {
        UpdatePreviousPaxProvider.OnUpdatePreviousPaxListener onUpdatePreviousPaxListener = new UpdatePreviousPaxProvider().getOnUpdatePreviousPaxListener();
        if (onUpdatePreviousPaxListener != null) {
            onUpdatePreviousPaxListener.onUpdatePreviousPaxFailed(errorMessage);
        }
    }

    public static void analyzeUpdatePreviousPaxServerError() {
        UpdatePreviousPaxProvider.OnUpdatePreviousPaxListener onUpdatePreviousPaxListener = new UpdatePreviousPaxProvider().getOnUpdatePreviousPaxListener();
        if (onUpdatePreviousPaxListener != null) {
            onUpdatePreviousPaxListener.onUpdatePreviousPaxServerError();
        }
    }
}
