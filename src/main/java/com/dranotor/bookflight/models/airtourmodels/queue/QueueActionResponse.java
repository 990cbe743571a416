package com.dranotor.bookflight.models.airtourmodels.queue;

import java.io.Serializable;

/**
 * Gson model of the "QueueAction" reply. QueueActionController hands the parsed reply to the
 * listener as it is and nothing reads its contents, so it declares no fields.
 */
public final class QueueActionResponse implements Serializable {

    private static final long serialVersionUID = -5197760403615838212L;
}
