/*
 * Holds one process-wide listener for queue action results and starts the request that produces
 * them. Callers register a listener with setQueueActionListener and then call QueueActionAction,
 * which switches the API path and sends the request. QueueActionController later reads the same
 * static listener to report success, failure or a server error.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import android.content.Context;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionRequest;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class QueueActionProvider {

    /**
     * Static, so every provider instance sees the same listener; each set call replaces the
     * previous one, and there is only ever one receiver.
     */
    private static QueueActionListener listener = null;

    public QueueActionListener getListener() {
        return listener;
    }

    public void setQueueActionListener(QueueActionListener listener) {
        QueueActionProvider.listener = listener;
    }

    public void QueueActionAction(Context context, QueueActionRequest airQueueRequestModel) {
        // The path change is made before the request is handed to RetrofitRequests.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).sendQueueActionRequest(airQueueRequestModel);
    }

    public interface QueueActionListener {
        void onQueueActionSuccess(QueueActionResponse QueueActionResponse);

        void onQueueActionFailed(String message);

        void onQueueActionServerError();
    }
}
