/*
 * Routes balance-query outcomes to the listener returned by a new BalanceProvider. A response
 * without error passes its result object to onBalanceSuccess. An error response's message text or
 * a transport failure goes to onBalanceFailed, and an unauthorized reply goes to
 * onBalanceControllerUnauthorizedUser. Every method fetches the listener afresh and does nothing
 * when none is set.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.balance.BalanceResponse;

public class BalanceController {

    public static void BalanceSuccess(BalanceResponse balanceResponse) {
        BalanceProvider.BalanceListener balanceListener = new BalanceProvider().getListener();
        if (balanceListener == null) {
            return;
        }
            if (!balanceResponse.getHasError()) {
                balanceListener.onBalanceSuccess(balanceResponse.getResultObject());
            }else {
                balanceListener.onBalanceFailed(balanceResponse.getMessageText());
            }
    }

    public static void BalanceFailed(String t) {
        BalanceProvider.BalanceListener balanceListener = new BalanceProvider().getListener();
        if (balanceListener != null) {
            balanceListener.onBalanceFailed(t);
        }
    }

    public static void unauthorizedMessage(String t){
        BalanceProvider.BalanceListener balanceListener = new BalanceProvider().getListener();

        if(balanceListener !=null){
            balanceListener.onBalanceControllerUnauthorizedUser(t);
        }
    }
}
