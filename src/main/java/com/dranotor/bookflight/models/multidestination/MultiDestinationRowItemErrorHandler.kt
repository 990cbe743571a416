/*
 * Works out, once at construction, which fields of a MultiDestinationRowItem are unfilled and
 * exposes each as a bindable flag. Every check marks a value as an error when its length is
 * exactly 1, which matches the row item's single-space default. The checks run only from init, so
 * later edits to the row leave the flags stale until a new handler is made.
 */
package com.dranotor.bookflight.models.multidestination

import android.databinding.BaseObservable
import android.databinding.Bindable

import com.dranotor.bookflight.BR
import com.dranotor.bookflight.models.Origin

class MultiDestinationRowItemErrorHandler(val multiDestinationRowItem: MultiDestinationRowItem) : BaseObservable() {

    @get:Bindable
    var hasOriginError: Boolean = false
    @get:Bindable
    var hasDestinationError: Boolean = false
    @get:Bindable
    var hasDepartureDateError: Boolean = false
    @get:Bindable
    var hasFlightClassAndPaxCountError: Boolean = false

    init {
        setHasOriginError(multiDestinationRowItem.origin)
        setHasDestinationError(multiDestinationRowItem.destination)
        setHasDepartureDateError(multiDestinationRowItem.departureDate)
        setFlightClassAndPaxCountHasError(multiDestinationRowItem.flightClassAndPaxCount)
    }

    private fun setHasOriginError(origin: Origin) {
        // For example, a locationName of " " has length 1, so the flag is true, while any
        // two-character name gives false.
        hasOriginError = origin.locationName.length == 1
        notifyPropertyChanged(BR.hasOriginError)
    }

    private fun setHasDestinationError(destination: Origin) {
        hasDestinationError = destination.locationName.length == 1
        notifyPropertyChanged(BR.hasDestinationError)
    }

    private fun setHasDepartureDateError(departureDate: String) {
        hasDepartureDateError = departureDate.length == 1
        notifyPropertyChanged(BR.hasDepartureDateError)
    }

    private fun setFlightClassAndPaxCountHasError(flightClassAndPaxCount: String) {
        hasFlightClassAndPaxCountError = flightClassAndPaxCount.length == 1
        notifyPropertyChanged(BR.hasFlightClassAndPaxCountError)
    }

}
