/*
 * Holds the JSON envelope of the unread-check reply as Gson maps it: an error flag, two message
 * texts, an error code, the typed result object and a few numeric codes. Every field is a nullable
 * object type, so a key missing from the JSON leaves null rather than a default such as false or
 * 0. QueueCheckUnreadController reads getHasError to decide whether the listener sees the reply.
 */
package com.dranotor.bookflight.models.airtourmodels.queue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Serializable, so the whole object serializes only if every non-null field value, including the
 * result object, is itself serializable.
 */
public final class QueueCheckUnreadResponse implements Serializable {

    /**
     * Boxed Boolean: null when the key is absent, which is distinct from an explicit false.
     */
    @SerializedName("HasError")
    @Expose
    @Nullable
    private Boolean hasError;

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives (for example a string,
     * a number, a map or a list); callers must check the runtime type before use.
     */
    @SerializedName("MessageText")
    @Expose
    @Nullable
    private Object messageText;

    @SerializedName("OriginalMessageText")
    @Expose
    @Nullable
    private Object originalMessageText;

    @SerializedName("ErrorCode")
    @Expose
    @Nullable
    private Object errorCode;

    /**
     * Only this field is bound to a concrete type, so its JSON is mapped field by field into
     * QueueCheckUnreadResultObject.
     */
    @SerializedName("ResultObject")
    @Expose
    @Nullable
    private QueueCheckUnreadResultObject resultObject;

    /**
     * Boxed Integer, so an absent code stays null instead of 0.
     */
    @SerializedName("SystemMessageType")
    @Expose
    @Nullable
    private Integer systemMessageType;

    @SerializedName("AppUniqueKey")
    @Expose
    @Nullable
    private Object appUniqueKey;

    @SerializedName("RequesterTypeCode")
    @Expose
    @Nullable
    private Integer requesterTypeCode;

    /**
     * Fixed so that serialized copies are matched by this number rather than by an ID computed
     * from the class layout.
     */
    private static final long serialVersionUID = -2160689216658976874L;

    @Nullable
    public final Boolean getHasError() {
        return this.hasError;
    }

    public final void setHasError(@Nullable Boolean hasError) {
        this.hasError = hasError;
    }

    @Nullable
    public final Object getMessageText() {
        return this.messageText;
    }

    public final void setMessageText(@Nullable Object messageText) {
        this.messageText = messageText;
    }

    @Nullable
    public final Object getOriginalMessageText() {
        return this.originalMessageText;
    }

    public final void setOriginalMessageText(@Nullable Object originalMessageText) {
        this.originalMessageText = originalMessageText;
    }

    @Nullable
    public final Object getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(@Nullable Object errorCode) {
        this.errorCode = errorCode;
    }

    @Nullable
    public final QueueCheckUnreadResultObject getResultObject() {
        return this.resultObject;
    }

    public final void setResultObject(@Nullable QueueCheckUnreadResultObject resultObject) {
        this.resultObject = resultObject;
    }

    @Nullable
    public final Integer getSystemMessageType() {
        return this.systemMessageType;
    }

    public final void setSystemMessageType(@Nullable Integer systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

    @Nullable
    public final Object getAppUniqueKey() {
        return this.appUniqueKey;
    }

    public final void setAppUniqueKey(@Nullable Object appUniqueKey) {
        this.appUniqueKey = appUniqueKey;
    }

    @Nullable
    public final Integer getRequesterTypeCode() {
        return this.requesterTypeCode;
    }

    public final void setRequesterTypeCode(@Nullable Integer requesterTypeCode) {
        this.requesterTypeCode = requesterTypeCode;
    }
}
