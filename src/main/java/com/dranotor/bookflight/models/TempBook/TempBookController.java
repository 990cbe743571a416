/*
 * Turns temporary-booking responses and call failures into callbacks on the static listeners held
 * by TempBookProvider. The list flow reports to onListOfTempBooksListener, and the single-booking
 * flow reports to onTemBookListener. On success the whole response is forwarded. On error one
 * message is picked in priority order: the error code translated through Utils.getErrorText, then
 * the server's message text, then a fixed fallback string. The matching listener must be
 * registered through TempBookProvider before any of these methods run.
 */
package com.dranotor.bookflight.models.TempBook;

import android.text.TextUtils;

import com.dranotor.bookflight.essetials.Utils;

public class TempBookController {


    public static void analyzeListOfTempBooksResponse(ListOfTempBookResponse listOfTempBookResponse) {

        if (!listOfTempBookResponse.getHasError()) {
            // Success is forwarded only when the result object and its entity list are both
            // present; otherwise the listener gets no callback for this response.
            if (listOfTempBookResponse != null && listOfTempBookResponse.getResultObject() != null && listOfTempBookResponse.getResultObject().getEntities() != null) {

                TempBookProvider.onListOfTempBooksListener.onTempBookSuccess(listOfTempBookResponse);
            }
        } else {
            // An error code takes precedence over message text; a response carrying both reports
            // only the translated code, and text is used only when the code is null or empty.
            if (listOfTempBookResponse.getErrorCode() != null && !TextUtils
                    .isEmpty(listOfTempBookResponse.getErrorCode())) {
                TempBookProvider.onListOfTempBooksListener.onTempBookHasError(
                        Utils.getErrorText(listOfTempBookResponse.getErrorCode()));

            } else if (listOfTempBookResponse.getMessageText() != null && !TextUtils
                    .isEmpty(listOfTempBookResponse.getMessageText())) {
                TempBookProvider.onListOfTempBooksListener.onTempBookHasError(listOfTempBookResponse.getMessageText());
            } else {
                TempBookProvider.onListOfTempBooksListener.onTempBookHasError(
                        "مشکلی پیش آمده است. با پشتیبانی تماس بگیرید.");
            }
        }

    }

    public static void analyzeTempBookSuccess(TempBookResponse tempBookResponse) {

        if (!tempBookResponse.getHasError()) {
            // For a single booking, success requires a reference on the result object instead of
            // an entity list; without one no callback is made.
            if (tempBookResponse.getResultObject() != null &&
                    tempBookResponse.getResultObject().getReference() != null) {
                TempBookProvider.onTemBookListener.onTempBookSuccess(tempBookResponse);
            }
        } else {
            if (tempBookResponse.getErrorCode() != null && !TextUtils.isEmpty(tempBookResponse.getErrorCode())) {
                TempBookProvider.onTemBookListener.onTempBookFailure(
                        Utils.getErrorText(tempBookResponse.getErrorCode()));
            } else if (tempBookResponse.getMessageText() != null && !TextUtils
                    .isEmpty(tempBookResponse.getMessageText())) {

                TempBookProvider.onTemBookListener.onTempBookFailure(tempBookResponse.getMessageText());
            } else {
                TempBookProvider.onTemBookListener.onTempBookFailure("مشکلی پیش آمده است. با پشتیبانی تماس بگیرید.");
            }
        }


    }

    /**
     * The server-error variants mean the call itself failed and use the dedicated callback, while
     * the error-response variants report a fixed text through the ordinary error callback.
     */
    public static void analyzeListOfTempServerError() {
        TempBookProvider.onListOfTempBooksListener.onTempBookServerError();
    }

    public static void analyzeListOfTempErrorResponse() {
        TempBookProvider.onListOfTempBooksListener.onTempBookHasError("پاسخ نامعتبر");
    }

    public static void analyzeTempBookServerError() {
        TempBookProvider.onTemBookListener.onTempBookServerError();
    }

    public static void analyzeTempBookErrorResponse() {
        TempBookProvider.onTemBookListener.onTempBookFailure("پاسخ نامعتبر");
    }


}
