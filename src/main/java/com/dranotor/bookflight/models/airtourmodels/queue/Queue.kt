/*
 * Holds one queue entry read from JSON by Gson. Gson sets the fields directly by reflection under
 * their @SerializedName keys, so none of the getters or setters run during parsing. Every field
 * starts null and stays null when its key is missing, so callers must null-check each getter. The
 * setters accept only non-null values, so code can replace a value but cannot clear it back to
 * null.
 */
package com.dranotor.bookflight.models.airtourmodels.queue

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Queue : Serializable {
    @SerializedName("Id")
    @Expose
    var id: Int? = null

    @SerializedName("Reference")
    @Expose
    private var reference: String? = null

    fun getReference(): String? = reference

    fun setReference(reference: String) {
        this.reference = reference
    }

    @SerializedName("Content")
    @Expose
    private var content: String? = null

    fun getContent(): String? = content

    fun setContent(content: String) {
        this.content = content
    }

    @SerializedName("Body")
    @Expose
    private var body: String? = null

    fun getBody(): String? = body

    fun setBody(body: String) {
        this.body = body
    }

    /**
     * Kept as the server's raw text; nothing here parses it, so whatever date format arrives is
     * passed through unchanged.
     */
    @SerializedName("CreatedDate")
    @Expose
    private var createdDate: String? = null

    fun getCreatedDate(): String? = createdDate

    fun setCreatedDate(createdDate: String) {
        this.createdDate = createdDate
    }

    @SerializedName("CreatedDatePersian")
    @Expose
    private var createdDatePersian: String? = null

    fun getCreatedDatePersian(): String? = createdDatePersian

    fun setCreatedDatePersian(createdDatePersian: String) {
        this.createdDatePersian = createdDatePersian
    }

    @SerializedName("ActionType")
    @Expose
    private var actionType: String? = null

    fun getActionType(): String? = actionType

    fun setActionType(actionType: String) {
        this.actionType = actionType
    }

    @SerializedName("Status")
    @Expose
    private var status: String? = null

    fun getStatus(): String? = status

    fun setStatus(status: String) {
        this.status = status
    }

    @SerializedName("Type")
    @Expose
    private var type: String? = null

    fun getType(): String? = type

    fun setType(type: String) {
        this.type = type
    }

    @SerializedName("Mobile")
    @Expose
    private var mobile: String? = null

    fun getMobile(): String? = mobile

    fun setMobile(mobile: String) {
        this.mobile = mobile
    }

    /**
     * Both counts are boxed Int? values, so a missing key reads as null rather than 0; check for
     * null before doing arithmetic.
     */
    @SerializedName("NumberOfConfirmed")
    @Expose
    var numberOfConfirmed: Int? = null

    @SerializedName("NumberOfPassengers")
    @Expose
    var numberOfPassengers: Int? = null

    @SerializedName("FlightNumber")
    @Expose
    private var flightNumber: String? = null

    fun getFlightNumber(): String? = flightNumber

    fun setFlightNumber(flightNumber: String) {
        this.flightNumber = flightNumber
    }

    @SerializedName("DepartureDate")
    @Expose
    private var departureDate: String? = null

    fun getDepartureDate(): String? = departureDate

    fun setDepartureDate(departureDate: String) {
        this.departureDate = departureDate
    }

    companion object {
        /**
         * As a const in a companion object, this compiles to a static field of Queue, where Java
         * serialization reads the version id; changing it stops previously serialized instances
         * from loading.
         */
        private const val serialVersionUID = -1641585234117333908L
    }

}
