/*
 * Turns the results of deleting a previous passenger into callbacks on the listener read from
 * DeletePreviousPaxProvider, and does nothing when no listener is set.
 */
package com.dranotor.bookflight.controller.deletepreviouspax;

import android.text.TextUtils;

import com.dranotor.bookflight.models.deletepreviouspax.DeletePreviousPaxResponse;

public class DeletePreviousPaxController {

    public static void analyzeDeletePreviousPaxResponse(DeletePreviousPaxResponse response) {
        DeletePreviousPaxProvider.OnDeletePreviousPaxListener listener = new DeletePreviousPaxProvider().getOnDeletePreviousPaxListener();
        if (listener != null) {
            // Success needs both a cleared error flag and a true result. A false result without an
            // error fires no callback at all.
            if (!response.getHasError()) {
                if (response.getResultObject())
                    listener.onDeletePreviousPaxSuccess(true);
            } else {
                // Error responses reuse the failure path, so an empty server message still becomes
                // the fixed fallback text.
                analyzeDeletePreviousPaxFailed(response.getOriginalMessageText());
            }
        }
    }

    public static void analyzeDeletePreviousPaxFailed(String originalMessageText) {
        DeletePreviousPaxProvider.OnDeletePreviousPaxListener listener = new DeletePreviousPaxProvider().getOnDeletePreviousPaxListener();
        if (listener != null) {
            // A null or empty message is swapped for a fixed Persian fallback text, so the
            // listener gets something to show in either case.
            if (originalMessageText != null && !TextUtils.isEmpty(originalMessageText))
                listener.onDeletePreviousPaxFailed(originalMessageText);
            else
                listener.onDeletePreviousPaxFailed("مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید");
        }
    }

    public static void analyzeDeletePreviousPaxServerError() {
        DeletePreviousPaxProvider.OnDeletePreviousPaxListener listener = new DeletePreviousPaxProvider().getOnDeletePreviousPaxListener();
        if (listener != null)
            listener.onDeletePreviousPaxServerError();
    }
}
