/*
 * Delivers results of the queue detail request to the listener held statically by
 * QueueReadDetailsProvider. There is one static entry point per outcome: success with the parsed
 * response, failure with a message, or a server error with no data. The success path forwards the
 * response without looking at its error flag. Every path does nothing when no listener is
 * registered.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadDetailsResponse;

public class QueueReadDetailsController {

    public static void analyzeQueueReadDetailsResponse(QueueReadDetailsResponse queueReadDetailsResponse) {
        QueueReadDetailsProvider.QueueReadDetailsListener messageDetailsListener = new QueueReadDetailsProvider().getListener();
        if (messageDetailsListener != null) {
            messageDetailsListener.onQueueReadDetailsSuccess(queueReadDetailsResponse);
        }
    }


    public static void analyzeQueueReadDetailsFailed(String message) {
        QueueReadDetailsProvider.QueueReadDetailsListener messageDetailsListener = new QueueReadDetailsProvider().getListener();
        if (messageDetailsListener != null) {
            messageDetailsListener.onQueueReadDetailsFailed(message);
        }
    }

    public static void analyzeQueueReadDetailsServerError() {
        QueueReadDetailsProvider.QueueReadDetailsListener messageDetailsListener = new QueueReadDetailsProvider().getListener();
        if (messageDetailsListener != null) {
            messageDetailsListener.onQueueReadDetailsServerError();
        }
    }
}
