/*
 * Holds the one listener for user-credit results and starts the credit request. The listener lives
 * in a static field, so every instance shares it and setting it through any instance replaces the
 * previous one. HasUserAccountController reads it back to report outcomes.
 */
package com.dranotor.bookflight.controller.HasUserCredit;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class HasUserCreditProvider {

    private static OnHasUserCreditListener onHasUserCreditListener;

    public OnHasUserCreditListener getOnHasUserCreditListener() {
        if (onHasUserCreditListener != null) {
            return HasUserCreditProvider.onHasUserCreditListener;
        } else {
            return null;
        }
    }

    public void setOnHasUserCreditListener(OnHasUserCreditListener onHasUserCreditListener) {
        HasUserCreditProvider.onHasUserCreditListener = onHasUserCreditListener;
    }

    public void hasUserCreditAction(Context context, long amount){
        // Set just before the request so that it goes out under the flight path, because other
        // providers switch the same client to their own paths.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).hasUserCredit(amount);
    }

    public interface OnHasUserCreditListener {

        void onHasUserCredit();
        void onHasNotGotUserCredit();
        void onHasUserCreditFailure();
        void onHasUserCreditServerError();
        void onHasUserCreditResponseException();
    }
}
