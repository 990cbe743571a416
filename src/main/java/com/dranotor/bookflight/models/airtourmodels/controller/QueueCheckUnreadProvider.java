/*
 * Starts the unread-issues request and holds the listener for its outcome. The listener is a
 * static field, so every instance shares it and each setQueueCheckUnreadListener call replaces the
 * previous one; it has to be set before a result comes back.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import android.content.Context;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueCheckUnreadResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class QueueCheckUnreadProvider {

    /**
     * Static, so it outlives the instance that set it.
     */
    private static QueueCheckUnreadListener listener = null;

    public QueueCheckUnreadListener getListener() {
        return listener;
    }

    public void setQueueCheckUnreadListener(QueueCheckUnreadListener listener) {
        QueueCheckUnreadProvider.listener = listener;
    }

    public void QueueCheckUnreadAction(Context context) {
        // The base path is switched to api/flight/, as for the other queue calls. Results come
        // back through QueueCheckUnreadController.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).getUnreadIssues(context);
    }

    /**
     * Success carries the parsed reply, failure carries a message, and a server error carries
     * nothing.
     */
    public interface QueueCheckUnreadListener {
        void onQueueCheckUnreadSuccess(QueueCheckUnreadResponse queueCheckUnreadResponse);

        void onQueueCheckUnreadFailed(String message);

        void onQueueCheckUnreadServerError();
    }
}
