package com.dranotor.bookflight.models.airtourmodels.queue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Request body of "QueueAction": the user's answer to one queue message, named by its QueueId
 * (as in QueueDetail) and the chosen ActionType (as in Queue).
 */
public final class QueueActionRequest implements Serializable {

    @SerializedName("QueueId")
    @Expose
    @Nullable
    private Integer queueId;

    @SerializedName("ActionType")
    @Expose
    @Nullable
    private String actionType;

    private static final long serialVersionUID = 6321148070513972448L;

    @Nullable
    public final Integer getQueueId() {
        return this.queueId;
    }

    public final void setQueueId(@Nullable Integer queueId) {
        this.queueId = queueId;
    }

    @Nullable
    public final String getActionType() {
        return this.actionType;
    }

    public final void setActionType(@Nullable String actionType) {
        this.actionType = actionType;
    }
}
