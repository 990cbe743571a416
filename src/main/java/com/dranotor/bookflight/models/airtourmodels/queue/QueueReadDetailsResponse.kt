/*
 * Wraps a queue-details reply. Envelope fields for requester, message type and errors surround a
 * QueueReadDetailsResultObject that holds the list. Errors can show at two levels, HasError here
 * and Successful with its own code and message inside the result object, so callers need to check
 * both.
 */
package com.dranotor.bookflight.models.airtourmodels.queue

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QueueReadDetailsResponse : Serializable {
    @SerializedName("RequesterTypeCode")
    @Expose
    var requesterTypeCode: Int? = null

    /**
     * Typed Any? so Gson keeps whatever JSON value arrives: a String, a Double for any number, a
     * Boolean, a map, a list, or null.
     */
    @SerializedName("AppUniqueKey")
    @Expose
    private var appUniqueKey: Any? = null

    fun getAppUniqueKey(): Any? = appUniqueKey

    fun setAppUniqueKey(appUniqueKey: Any) {
        this.appUniqueKey = appUniqueKey
    }

    @SerializedName("SystemMessageType")
    @Expose
    var systemMessageType: Int? = null

    @SerializedName("ErrorCode")
    @Expose
    private var errorCode: Any? = null

    fun getErrorCode(): Any? = errorCode

    fun setErrorCode(errorCode: Any) {
        this.errorCode = errorCode
    }

    @SerializedName("MessageText")
    @Expose
    private var messageText: Any? = null

    fun getMessageText(): Any? = messageText

    fun setMessageText(messageText: Any) {
        this.messageText = messageText
    }

    @SerializedName("OriginalMessageText")
    @Expose
    private var originalMessageText: Any? = null

    fun getOriginalMessageText(): Any? = originalMessageText

    fun setOriginalMessageText(originalMessageText: Any) {
        this.originalMessageText = originalMessageText
    }

    @SerializedName("HasError")
    @Expose
    var hasError: Boolean? = null

    @SerializedName("ResultObject")
    @Expose
    var resultObject: QueueReadDetailsResultObject? = null

    companion object {
        private const val serialVersionUID = -2160689216658976874L
    }
}
