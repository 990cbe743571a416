/*
 * Keeps the single shared listener for queue detail results and starts the detail request for a
 * given id. Register the listener first, then call QueueReadDetailsAction. The API path is
 * switched before the request is sent, and QueueReadDetailsController reads this same static
 * listener when the answer comes back.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import android.content.Context;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadDetailsResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class QueueReadDetailsProvider {

    /**
     * Shared by all instances; a later set replaces an earlier listener, so only the last one
     * registered is notified.
     */
    private static QueueReadDetailsListener listener = null;

    public QueueReadDetailsListener getListener() {
        return listener;
    }

    public void setQueueReadDetailsListener(QueueReadDetailsListener listener) {
        QueueReadDetailsProvider.listener = listener;
    }

    public void QueueReadDetailsAction(Context context, Integer id) {
        ApiClient.changeUrl("api/flight/");
        // The id is passed on unchanged, including null.
        RetrofitRequests.getInstance(context).getQueueReadDetails(id);
    }

    public interface QueueReadDetailsListener {
        void onQueueReadDetailsSuccess(QueueReadDetailsResponse QueueReadDetailsResponse);

        void onQueueReadDetailsFailed(String message);

        void onQueueReadDetailsServerError();
    }
}
