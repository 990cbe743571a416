/*
 * Forwards balance-charge outcomes to the listener from ChargeProvider. Responses without error
 * give onChargeSuccess their result object. Error responses and transport failures give
 * onChargeFailed a message, and unauthorized replies reach onChargeListenerUnauthorizedUser. No
 * method checks for a missing listener, so one must be set first.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.chargeBalance.ChargeResponse;

public class ChargeController {

    public static void ChargeSuccess(ChargeResponse balanceResponse) {
        ChargeProvider.ChargeListener chargeListener = new ChargeProvider().getListener();
        if (!balanceResponse.getHasError()) {
            chargeListener.onChargeSuccess(balanceResponse.getResultObject());
        } else {
            chargeListener.onChargeFailed(balanceResponse.getMessageText());
        }
    }

    public static void ChargeFailed(String t) {
        ChargeProvider.ChargeListener chargeListener = new ChargeProvider().getListener();
        chargeListener.onChargeFailed(t);
    }

    public static void unauthorizedMessage(String t) {
        ChargeProvider.ChargeListener chargeListener = new ChargeProvider().getListener();
        chargeListener.onChargeListenerUnauthorizedUser(t);
    }
}
