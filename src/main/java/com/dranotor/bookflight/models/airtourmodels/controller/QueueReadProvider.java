/*
 * Starts the queue-read request and holds the listener for its outcome. The listener is a static
 * field shared by all instances, and each setQueueReadListener call replaces the one before; set
 * it before a result arrives.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import android.content.Context;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class QueueReadProvider {

    private static QueueReadListener listener = null;

    public QueueReadListener getListener() {
        return listener;
    }

    public void setQueueReadListener(QueueReadListener listener) {
        QueueReadProvider.listener = listener;
    }

    public void QueueReadAction(Context context) {
        // The base path is switched to api/flight/, as for the other queue calls. Results come
        // back through QueueReadController.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).getQueueReadData(context);
    }

    /**
     * Success carries the parsed reply, failure a message; a server error carries nothing.
     */
    public interface QueueReadListener {
        void onQueueReadSuccess(QueueReadResponse queueReadResponse);

        void onQueueReadFailed(String message);

        void onQueueReadServerError();
    }
}
