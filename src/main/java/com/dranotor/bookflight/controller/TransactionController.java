/*
 * Routes transaction-list results to the single static listener held by TransactionProvider, in
 * the same way the ticket and passenger controllers do. Each method builds a TransactionProvider
 * only to read that shared listener, and skips the callback when it is null.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.transactions.TransactionResponse;

/**
 * This class receives the Transaction Responses
 *
 */

public class TransactionController {

    public static void transactionAnalyze(TransactionResponse transactionResponse) {
        TransactionProvider provider = new TransactionProvider();
        TransactionProvider.TransactionListener listener = provider.getListener();
        if (listener != null) {
            // On success the full response is passed on; on error the listener gets the message
            // text, or a fixed Persian fallback when the text is null.
            if (!transactionResponse.getHasError()) {
                listener.onTransactionSuccess(transactionResponse);
            } else {
                if (transactionResponse.getMessageText() != null) {
                    listener.onTransactionHasError(transactionResponse.getMessageText());
                } else {
                    listener.onTransactionHasError("مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید");
                }
            }
        }
    }

    public static void transactionFailed(int error) {
        TransactionProvider provider = new TransactionProvider();
        TransactionProvider.TransactionListener listener = provider.getListener();

        // Code 500 becomes a server-error callback and 600 an error with a fixed apology; every
        // other code produces no callback at all.
        switch (error) {
            case 500:
                if (listener != null) {
                    listener.onTransactionServerError();
                }
                break;
            case 600:
                if (listener != null) {
                    listener.onTransactionHasError("با عرض پوزش، مشکلی پیش آمده است.");
                }
                break;
        }
    }

    public static void unauthorizedMessage(String unauthorizedMessage){
        TransactionProvider provider = new TransactionProvider();
        TransactionProvider.TransactionListener listener = provider.getListener();

        if (listener != null){
            listener.onUnauthorizedUser(unauthorizedMessage);
        }
    }

    /**
     * Signals that no transactions arrived; nothing happens if the listener is unset.
     */
    public static void transactionNotReceived(){
        TransactionProvider provider = new TransactionProvider();
        TransactionProvider.TransactionListener listener = provider.getListener();

        if (listener != null){
            listener.onTransactionNotReceived();
        }
    }
}
