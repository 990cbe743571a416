/*
 * Holds the inner result of a queue-details read: a success flag, an error code and message, and
 * the list of QueueDetail entries.
 */
package com.dranotor.bookflight.models.airtourmodels.queue

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QueueReadDetailsResultObject : Serializable {

    @SerializedName("Successful")
    @Expose
    var successful: Boolean? = null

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

    /**
     * Gson builds this list from the field's generic type. It is null, not empty, when the key is
     * missing, and calling the setter replaces the whole list.
     */
    @SerializedName("QueueDetails")
    @Expose
    private var queueDetails: List<QueueDetail>? = null

    fun getQueueDetails(): List<QueueDetail>? = queueDetails

    fun setQueueDetails(queueDetails: List<QueueDetail>) {
        this.queueDetails = queueDetails
    }

    companion object {
        private const val serialVersionUID = 4030515829465591706L
    }

}
