/*
 * Wraps a queue read reply in the same envelope shape as QueueReadDetailsResponse, with error
 * state in HasError and the payload in a QueueReadResultObject. Unlike that class, the result
 * object here is private and reached through getResultObject and setResultObject, and the setter
 * accepts only a non-null value.
 */
package com.dranotor.bookflight.models.airtourmodels.queue

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QueueReadResponse : Serializable {
    @SerializedName("RequesterTypeCode")
    @Expose
    var requesterTypeCode: Int? = null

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

    /**
     * The error fields are Any? because their JSON type is not fixed here. Convert them with care,
     * since a numeric code such as 12 arrives as the Double 12.0.
     */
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
    private var resultObject: QueueReadResultObject? = null

    fun getResultObject(): QueueReadResultObject? = resultObject

    fun setResultObject(resultObject: QueueReadResultObject) {
        this.resultObject = resultObject
    }

    companion object {
        private const val serialVersionUID = -2160689216658976874L
    }
}
