/*
 * Relays each outcome of a queue action request to the listener currently stored in
 * QueueActionProvider. There is one static method per outcome: success with the response, failure
 * with a message, or a server error. Each method creates a throwaway provider only to read the
 * shared static listener. If no listener has been registered, the outcome is dropped without any
 * callback.
 */
package com.dranotor.bookflight.models.airtourmodels.controller;

import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionResponse;

public class QueueActionController {

    public static void analyzeQueueActionResponse(QueueActionResponse queueActionResponse) {
        QueueActionProvider.QueueActionListener queueActionListener = new QueueActionProvider().getListener();
        if (queueActionListener != null) {
            // The response goes on as received, with no check of its own error flag, unlike the
            // unread-check and read controllers.
            queueActionListener.onQueueActionSuccess(queueActionResponse);
        }
    }


    public static void analyzeQueueActionFailed(String message) {
        QueueActionProvider.QueueActionListener queueActionListener = new QueueActionProvider().getListener();
        if (queueActionListener != null) {
            queueActionListener.onQueueActionFailed(message);
        }
    }

    public static void analyzeQueueActionServerError() {
        QueueActionProvider.QueueActionListener queueActionListener = new QueueActionProvider().getListener();
        if (queueActionListener != null) {
            queueActionListener.onQueueActionServerError();
        }
    }
}
