/*
 * Callback for the refund payment-type lookup; success passes the GetPaymentTypeResponse, and
 * failure reports nothing about why it failed.
 */
package com.dranotor.bookflight.activities.Refund.Listeners;

import com.dranotor.bookflight.models.Refund_Models.GetPaymentTypeResponse;

/**
 * Outcome of RetrofitRequests.getPaymentTypeRefund (GetPaymentType).
 */
public interface OnGetPaymentResponseListener {
    void onGetPaymentSuccess(GetPaymentTypeResponse getPaymentTypeResponse);

    void onGetPaymentFailure();
}
