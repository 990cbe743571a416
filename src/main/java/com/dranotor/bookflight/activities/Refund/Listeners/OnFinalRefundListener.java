/*
 * Callback for the refund request; success passes the RefundResponse, and the error method carries
 * no detail about the cause.
 */
package com.dranotor.bookflight.activities.Refund.Listeners;

import com.dranotor.bookflight.models.Refund_Models.RefundResponse;

/**
 * Outcome of RetrofitRequests.refund (Refund).
 */
public interface OnFinalRefundListener {
    void onFinalRefundSuccess(RefundResponse refundResponse);

    void onFinalRefundError();
}
