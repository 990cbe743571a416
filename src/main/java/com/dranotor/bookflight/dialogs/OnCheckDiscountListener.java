/*
 * Reports one discount check: validity on success, a message on failure, or a server error.
 */
package com.dranotor.bookflight.dialogs;

/**
 * Outcome of RetrofitRequests.checkDiscountId (CheckDiscountCode).
 */
public interface OnCheckDiscountListener {
    void onDiscountSuccess(boolean isDiscountValid);

    void onDiscountFailed(String error);

    void onDiscountServerError();
}
