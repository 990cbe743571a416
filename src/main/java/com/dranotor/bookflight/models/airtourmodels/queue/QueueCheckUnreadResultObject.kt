/*
 * Carries the result of an unread check: a success flag, an error code and message, and the unread
 * count, each null until Gson finds its key.
 */
package com.dranotor.bookflight.models.airtourmodels.queue

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QueueCheckUnreadResultObject : Serializable {
    @SerializedName("ErrorCode")
    @Expose
    private var errorCode: String? = null

    fun getErrorCode(): String? = errorCode

    fun setErrorCode(errorCode: String) {
        this.errorCode = errorCode
    }

    @SerializedName("ErrorMessage")
    @Expose
    private var errorMessage: String? = null

    fun getErrorMessage(): String? = errorMessage

    fun setErrorMessage(errorMessage: String) {
        this.errorMessage = errorMessage
    }

    @SerializedName("Successful")
    @Expose
    var successful: Boolean? = null

    /**
     * Null, not zero, when the response omits the key.
     */
    @SerializedName("Unread")
    @Expose
    var unread: Int? = null

    companion object {
        private const val serialVersionUID = -256801719402076269L
    }
}
