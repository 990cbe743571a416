package com.dranotor.bookflight.controller;

import android.text.TextUtils;

import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.pnr.PnrResponse;

/**
 * In this class we check whether response has error or not
 * and separate the errors from each other and give user appropriate error
 *
 */

public class PnrController {

    /**
     * With no listener set (AfterPayment has closed) the response is dropped. A success with a null
     * result object fires no callback.
     */
    public static void AnalyzePNR(PnrResponse pnrResponse) {
        PnrProvider pnrProvider = new PnrProvider();
        PnrProvider.PnrListener listener = pnrProvider.getListener();
        if (listener == null)
            return;

        if (!pnrResponse.getHasError()) {
            if (pnrResponse.getResultObject() != null)
                listener.onPnrSuccess(pnrResponse.getResultObject());
        } else {
            // A non-numeric error code is looked up with Utils.getErrorText. If the lookup gives
            // empty text, a generic message is shown; otherwise the looked-up text is shown.
            if (pnrResponse.getErrorCode() != null && !TextUtils.isDigitsOnly(pnrResponse.getErrorCode())){
                String errorText = Utils.getErrorText(pnrResponse.getErrorCode());
                if (TextUtils.isEmpty(errorText)){
                    listener.onPnrFailed("خطای نامشخص");
                }else {
                    listener.onPnrFailed(errorText);
                }
            } else {
                // Numeric or missing error codes fall back to the server message, or to a fixed
                // text when that message is missing or empty.
                if (pnrResponse.getMessageText() != null && !TextUtils.isEmpty(pnrResponse.getMessageText())){
                    listener.onPnrFailed(pnrResponse.getMessageText());
                }else {
                    listener.onPnrFailed("خطایی رخ داده است. لطفا با پشتیبانی تماس بگیرید.");
                }
            }
        }
    }

    /**
     * Passes the error text through unchanged, to the listener if one is set.
     */
    public static void FailedPNR(String error){
        PnrProvider pnrProvider = new PnrProvider();
        PnrProvider.PnrListener listener = pnrProvider.getListener();
        if (listener == null)
            return;

        listener.onPnrFailed(error);
    }

    public static void unauthorizedMessage(String unauthorizedMessage){
        PnrProvider pnrProvider = new PnrProvider();
        PnrProvider.PnrListener listener = pnrProvider.getListener();
        if (listener == null)
            return;
        listener.onUnauthorizedUser(unauthorizedMessage);
    }
}
