/*
 * Delivers discount-calculation results to the listener held by CalculateDiscountProvider. A
 * response without error goes whole to onSuccessCalculateDiscount. An error response or transport
 * failure sends a message to onFailureCalculateDiscount. An unauthorized reply goes to
 * onUnauthorizedUser. The first two do nothing when no listener is set; unauthorizedMessage calls
 * it without that check.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;

public class CalculateDiscountController {
    public static void succeededCalculateResponse(CalculateDiscountResponse discountResponse) {

        CalculateDiscountProvider.CalculateDiscountListener discountListener = new CalculateDiscountProvider().getListener();
        if (discountListener != null) {
            if (!discountResponse.getHasError()) {
                discountListener.onSuccessCalculateDiscount(discountResponse);
            } else {
                discountListener.onFailureCalculateDiscount(discountResponse.getMessageText());
            }
        }
    }

    public static void failedCalculateResponse(String errorString) {
        CalculateDiscountProvider.CalculateDiscountListener discountListener = new CalculateDiscountProvider().getListener();

        if (discountListener != null) {
            discountListener.onFailureCalculateDiscount(errorString);
        }
    }

    public static void unauthorizedMessage(String t) {
        CalculateDiscountProvider.CalculateDiscountListener discountListener = new CalculateDiscountProvider().getListener();
        discountListener.onUnauthorizedUser(t);
    }

}
