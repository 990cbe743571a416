package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.transactions.TransactionRequest;
import com.dranotor.bookflight.models.transactions.TransactionResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Asks for one page of the user's transactions (usertransactions). The result comes back through
 * TransactionController to the listener kept here.
 */
public class TransactionProvider {

    /**
     * Static, so TransactionController reaches the listener through a new TransactionProvider.
     */
    private static TransactionListener listener = null;

    public TransactionListener getListener() {
        return listener;
    }

    public void setListener(TransactionListener listener) {
        TransactionProvider.listener = listener;
    }

    /**
     * The user's history lives under the user-data path, as the tickets do.
     */
    public void transactionAction(Context context, TransactionRequest request) {
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context).TransactionProcedure(request);
    }

    public interface TransactionListener {
        void onTransactionSuccess(TransactionResponse response);

        void onTransactionHasError(String error);

        void onTransactionServerError();

        void onTransactionNotReceived();

        void onUnauthorizedUser(String unauthorizedMessage);
    }
}
