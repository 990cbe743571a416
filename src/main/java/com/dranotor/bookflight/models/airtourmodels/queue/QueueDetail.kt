/*
 * Describes one detailed queue item. It pairs old and new values for flight number, departure time
 * and departure date, and adds ticket, passenger, route, cabin and status data. Gson fills every
 * field by reflection under its @SerializedName key, so missing keys leave fields null and the
 * setters are not used during parsing. The Boolean flags are nullable, so a check such as
 * hasApprovalOption == true treats an absent key as false. Instances are Serializable with a fixed
 * version id.
 */
package com.dranotor.bookflight.models.airtourmodels.queue

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QueueDetail : Serializable {
    @SerializedName("QueueId")
    @Expose
    var queueId: Int? = null

    @SerializedName("Reference")
    @Expose
    private var reference: String? = null

    fun getReference(): String? = reference

    fun setReference(reference: String) {
        this.reference = reference
    }

    /**
     * Old and new values come under separate keys, and each side may be null on its own, so the
     * presence of one does not imply the other.
     */
    @SerializedName("FlightNumberOld")
    @Expose
    private var flightNumberOld: String? = null

    fun getFlightNumberOld(): String? = flightNumberOld

    fun setFlightNumberOld(flightNumberOld: String) {
        this.flightNumberOld = flightNumberOld
    }

    @SerializedName("FlightNumberNew")
    @Expose
    private var flightNumberNew: String? = null

    fun getFlightNumberNew(): String? = flightNumberNew

    fun setFlightNumberNew(flightNumberNew: String) {
        this.flightNumberNew = flightNumberNew
    }

    /**
     * Times and dates stay as the raw strings from the server; nothing here joins or parses them.
     */
    @SerializedName("DepartureTimeOld")
    @Expose
    private var departureTimeOld: String? = null

    fun getDepartureTimeOld(): String? = departureTimeOld

    fun setDepartureTimeOld(departureTimeOld: String) {
        this.departureTimeOld = departureTimeOld
    }

    @SerializedName("DepartureTimeNew")
    @Expose
    private var departureTimeNew: String? = null

    fun getDepartureTimeNew(): String? = departureTimeNew

    fun setDepartureTimeNew(departureTimeNew: String) {
        this.departureTimeNew = departureTimeNew
    }

    @SerializedName("DepartureDateOld")
    @Expose
    private var departureDateOld: String? = null

    fun getDepartureDateOld(): String? = departureDateOld

    fun setDepartureDateOld(departureDateOld: String) {
        this.departureDateOld = departureDateOld
    }

    @SerializedName("DepartureDateNew")
    @Expose
    private var departureDateNew: String? = null

    fun getDepartureDateNew(): String? = departureDateNew

    fun setDepartureDateNew(departureDateNew: String) {
        this.departureDateNew = departureDateNew
    }

    @SerializedName("Cabin")
    @Expose
    private var cabin: String? = null

    fun getCabin(): String? = cabin

    fun setCabin(cabin: String) {
        this.cabin = cabin
    }

    @SerializedName("Status")
    @Expose
    private var status: String? = null

    fun getStatus(): String? = status

    fun setStatus(status: String) {
        this.status = status
    }

    @SerializedName("LastModified")
    @Expose
    private var lastModified: String? = null

    fun getLastModified(): String? = lastModified

    fun setLastModified(lastModified: String) {
        this.lastModified = lastModified
    }

    /**
     * Extra string values whose meaning this class does not fix; they are passed through
     * untouched.
     */
    @SerializedName("AdditionalData1")
    @Expose
    private var additionalData1: String? = null

    fun getAdditionalData1(): String? = additionalData1

    fun setAdditionalData1(additionalData1: String) {
        this.additionalData1 = additionalData1
    }

    @SerializedName("AdditionalData2")
    @Expose
    private var additionalData2: String? = null

    fun getAdditionalData2(): String? = additionalData2

    fun setAdditionalData2(additionalData2: String) {
        this.additionalData2 = additionalData2
    }

    /**
     * Three independent nullable flags; null means the key was missing, which is a different state
     * from false.
     */
    @SerializedName("HasRejectionOption")
    @Expose
    var hasRejectionOption: Boolean? = null

    @SerializedName("HasApprovalOption")
    @Expose
    var hasApprovalOption: Boolean? = null

    @SerializedName("HasSeat")
    @Expose
    var hasSeat: Boolean? = null

    @SerializedName("TicketNumber")
    @Expose
    private var ticketNumber: String? = null

    fun getTicketNumber(): String? = ticketNumber

    fun setTicketNumber(ticketNumber: String) {
        this.ticketNumber = ticketNumber
    }

    @SerializedName("PassengerName")
    @Expose
    private var passengerName: String? = null

    fun getPassengerName(): String? = passengerName

    fun setPassengerName(passengerName: String) {
        this.passengerName = passengerName
    }

    @SerializedName("Route")
    @Expose
    private var route: String? = null

    fun getRoute(): String? = route

    fun setRoute(route: String) {
        this.route = route
    }

    @SerializedName("IssueDate")
    @Expose
    private var issueDate: String? = null

    fun getIssueDate(): String? = issueDate

    fun setIssueDate(issueDate: String) {
        this.issueDate = issueDate
    }

    /**
     * The JvmName annotations make Java callers see getIsActionEnabled and setIsActionEnabled
     * instead of Kotlin's default isActionEnabled and setActionEnabled names for an is-prefixed
     * property. Gson is unaffected because it reads the field under the IsActionEnabled key.
     */
    @SerializedName("IsActionEnabled")
    @Expose
    @get:JvmName("getIsActionEnabled")
    @set:JvmName("setIsActionEnabled")
    var isActionEnabled: Boolean? = null

    companion object {
        private const val serialVersionUID = 4873650926528040697L
    }
}
