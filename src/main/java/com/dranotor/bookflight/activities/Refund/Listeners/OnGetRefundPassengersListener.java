/*
 * Callback for the refund passenger-list request; success passes the GetRefundPassengersResponse,
 * while failure carries no reason or data.
 */
package com.dranotor.bookflight.activities.Refund.Listeners;

import com.dranotor.bookflight.models.Refund_Models.GetRefundPassengersResponse;

/**
 * Outcome of RetrofitRequests.getRefundPassengers (GetPassengers).
 */
public interface OnGetRefundPassengersListener {
    void onGetRefundPassengersSuccess(GetRefundPassengersResponse getRefundPassengersResponse);

    void onGetRefundPassengersFailure();
}
