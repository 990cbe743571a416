/*
 * Reports the result of fetching one temporary booking's details to
 * TempBookProvider.onTempBookInfoListener, which must be set beforehand. A non-error response with
 * a result object is passed on whole. An error response is reduced to one message, taken from the
 * translated error code, the message text or a fixed fallback, in that order. The two failure
 * entry points write a debug log only in debug builds before notifying.
 */
package com.dranotor.bookflight.models.TempBook;

import android.text.TextUtils;
import android.util.Log;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.essetials.Utils;

public class TempBookInfoController {
    private static final String TAG = TempBookInfoController.class.getSimpleName();

    public static void anylyzeResponseSuccess(TempBookInfoResponse tempBookInfoResponse) {
        if (!tempBookInfoResponse.getHasError()) {
            // A non-error response without a result object produces no callback at all.
            if (tempBookInfoResponse != null && tempBookInfoResponse.getResultObject() != null) {
                TempBookProvider.onTempBookInfoListener
                        .onTempBookInfoSuccess(tempBookInfoResponse);
            }
        } else {
            if (tempBookInfoResponse.getErrorCode() != null && !TextUtils
                    .isEmpty(tempBookInfoResponse.getErrorCode())) {
                TempBookProvider.onTempBookInfoListener.onTempBookInfoFailure(
                        Utils.getErrorText(tempBookInfoResponse.getErrorCode()));
            } else if (tempBookInfoResponse.getMessageText() != null && !TextUtils
                    .isEmpty(tempBookInfoResponse.getMessageText())) {
                TempBookProvider.onTempBookInfoListener.onTempBookInfoFailure(tempBookInfoResponse.getMessageText());
            } else {
                TempBookProvider.onTempBookInfoListener.onTempBookInfoFailure("مشکلی پیش آمده است. با پشتیبانی تماس بگیرید.");


            }
        }

    }

    public static void analyzeServerError() {


        if (BuildConfig.DEBUG) {
            Log.d(TAG, "analyzeServerError: ");
        }
        TempBookProvider.onTempBookInfoListener.onTempBookInfoServerError();
    }

    public static void analyseResponseFailure() {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "analyseResponseFailure: ");
        }
        // The failure callback receives null here, so listeners must accept a null message as well
        // as a text.
        TempBookProvider.onTempBookInfoListener.onTempBookInfoFailure(null);
    }

}
