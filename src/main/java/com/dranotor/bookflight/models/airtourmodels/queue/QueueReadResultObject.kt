/*
 * Holds the result of a queue read as Gson maps it from JSON: a success flag, an error code and
 * message, and a list of Queue entries. Each field stays null when its key is absent from the
 * JSON.
 */
package com.dranotor.bookflight.models.airtourmodels.queue

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QueueReadResultObject : Serializable {
    @Expose
    @SerializedName("Successful")
    var successful: Boolean? = null
    @Expose
    @SerializedName("ErrorCode")
    private var errorCode: String? = null
    @Expose
    @SerializedName("ErrorMessage")
    private var errorMessage: String? = null
    @Expose
    @SerializedName("Queues")
    private var queues: List<Queue>? = null

    companion object {
        /**
         * This value is fixed. Changing it makes Java serialization reject instances written with
         * the old value.
         */
        private const val serialVersionUID = -8823900047267647058L
    }

    fun getErrorCode(): String? = errorCode

    fun setErrorCode(errorCode: String) {
        this.errorCode = errorCode
    }

    fun getErrorMessage(): String? = errorMessage

    fun setErrorMessage(errorMessage: String) {
        this.errorMessage = errorMessage
    }

    fun getQueues(): List<Queue>? = queues

    fun setQueues(queues: List<Queue>) {
        this.queues = queues
    }
}
