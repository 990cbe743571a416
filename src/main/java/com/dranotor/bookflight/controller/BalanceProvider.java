package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.balance.BalanceResultObject;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Asks for the user's account balance (GetUserTotalBalance). The result comes back through
 * BalanceController to the listener kept here.
 */
public class BalanceProvider {

    /**
     * Static, so BalanceController reaches the listener through a new BalanceProvider.
     */
    private static BalanceListener listener = null;

    public BalanceListener getListener() {
        return listener;
    }

    public void setListener(BalanceListener listener) {
        BalanceProvider.listener = listener;
    }

    /**
     * The balance belongs to the user's account, so it is asked under the account path, where
     * GetUserLoginStatus (which carries the same balance) lives.
     */
    public void balanceAction(Context context) {
        ApiClient.changeUrl("api/account/");
        RetrofitRequests.getInstance(context).BalanceProcedure();
    }

    public interface BalanceListener {
        void onBalanceSuccess(BalanceResultObject balanceResultObject);

        void onBalanceFailed(String error);

        void onBalanceControllerUnauthorizedUser(String unauthorizedMessage);
    }
}
