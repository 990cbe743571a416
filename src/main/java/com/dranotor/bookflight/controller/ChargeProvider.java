package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.chargeBalance.ChargeRequest;
import com.dranotor.bookflight.models.chargeBalance.ChargeResultObject;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Asks to charge the user's account (ChargeBalance). The result, with the bank transaction to
 * pay, comes back through ChargeController to the listener kept here.
 */
public class ChargeProvider {

    /**
     * Static, so ChargeController reaches the listener through a new ChargeProvider.
     */
    private static ChargeListener listener = null;

    public ChargeListener getListener() {
        return listener;
    }

    public void setListener(ChargeListener listener) {
        ChargeProvider.listener = listener;
    }

    /**
     * Sent under the account path, beside GetUserTotalBalance.
     */
    public void chargeAction(Context context, ChargeRequest request) {
        ApiClient.changeUrl("api/account/");
        RetrofitRequests.getInstance(context).ChargeProcedure(request);
    }

    public interface ChargeListener {
        void onChargeSuccess(ChargeResultObject chargeResultObject);

        void onChargeFailed(String error);

        void onChargeListenerUnauthorizedUser(String unauthorizedMessage);
    }
}
