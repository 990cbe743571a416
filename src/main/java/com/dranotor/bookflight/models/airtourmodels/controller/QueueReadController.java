/*
 * Hands results of the queue read request to the listener held statically by QueueReadProvider. A
 * success is delivered only when the response's own error flag is not set. Failure messages and
 * server errors pass straight through. Nothing happens in any case when no listener is registered.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import android.content.Context;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadResponse;

public class QueueReadController {

    public static void analyzeQueueReadResponse(QueueReadResponse queueReadResponse,
                                                Context context) {
        QueueReadProvider.QueueReadListener queueReadListener = new QueueReadProvider().getListener();
        // A reply with HasError true falls through silently: neither onQueueReadSuccess nor
        // onQueueReadFailed is called for it.
        if (queueReadListener != null && !queueReadResponse.getHasError()) {
            queueReadListener.onQueueReadSuccess(queueReadResponse);
        }
    }


    public static void analyzeQueueReadFailed(String message) {
        QueueReadProvider.QueueReadListener queueReadListener = new QueueReadProvider().getListener();
        if (queueReadListener != null) {
            queueReadListener.onQueueReadFailed(message);
        }
    }

    public static void analyzeQueueReadServerError() {
        QueueReadProvider.QueueReadListener queueReadListener = new QueueReadProvider().getListener();
        if (queueReadListener != null) {
            queueReadListener.onQueueReadServerError();
        }
    }
}
