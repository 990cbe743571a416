/*
 * Forwards outcomes of the unread-check request to the listener stored statically in
 * QueueCheckUnreadProvider. The failure and server-error paths only need a registered listener.
 * The success path also requires that the response does not report an error, so such a response
 * reaches no callback at all, not even the failure one. With no listener registered, every outcome
 * is dropped.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import android.content.Context;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueCheckUnreadResponse;

public class QueueCheckUnreadController {

    public static void analyzeQueueCheckUnreadResponse(QueueCheckUnreadResponse queueCheckUnreadResponse,
                                                       Context context) {
        QueueCheckUnreadProvider.QueueCheckUnreadListener queueCheckUnreadListener = new QueueCheckUnreadProvider().getListener();
        // The listener is tested first, so without a listener the response is never inspected; a
        // response whose HasError is true is discarded here rather than reported as a failure.
        if (queueCheckUnreadListener != null && !queueCheckUnreadResponse.getHasError()) {
            queueCheckUnreadListener.onQueueCheckUnreadSuccess(queueCheckUnreadResponse);
        }
    }


    public static void analyzeQueueCheckUnreadFailed(String message) {
        QueueCheckUnreadProvider.QueueCheckUnreadListener queueCheckUnreadListener = new QueueCheckUnreadProvider().getListener();
        if (queueCheckUnreadListener != null) {
            queueCheckUnreadListener.onQueueCheckUnreadFailed(message);
        }
    }

    public static void analyzeQueueCheckUnreadServerError() {
        QueueCheckUnreadProvider.QueueCheckUnreadListener queueCheckUnreadListener = new QueueCheckUnreadProvider().getListener();
        if (queueCheckUnreadListener != null) {
            queueCheckUnreadListener.onQueueCheckUnreadServerError();
        }
    }
}
