/*
 * Backs one leg of a multi-destination search form as a data-binding observable. Each @Bindable
 * property's setter stores the value and then fires its change event so bound views refresh.
 * String fields start as a single space, which MultiDestinationRowItemErrorHandler reads as unset
 * through its length-1 check. The Persian calendar fields are plain properties outside this
 * notification.
 */
package com.dranotor.bookflight.models.multidestination

import android.databinding.BaseObservable
import android.databinding.Bindable

import com.dranotor.bookflight.BR
import com.dranotor.bookflight.models.Origin
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar

import java.io.Serializable

open class MultiDestinationRowItem : BaseObservable(), Serializable {
    /**
     * This is lateinit, so reading it before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var departPersianCalendar: PersianCalendar
    var departPersianCalendarInString: String = ""

    @get:Bindable
    var origin: Origin = Origin()
        set(origin) {
            field = origin
            // Each setter reports its change by its BR id. The id must be the one bound
            // to this property, or views refresh the wrong field.
            notifyPropertyChanged(BR.origin)
        }
    @get:Bindable
    var destination: Origin = Origin()
        set(destination) {
            field = destination
            notifyPropertyChanged(BR.destination)
        }
    @get:Bindable
    var departureDate: String = " "
        set(departureDate) {
            field = departureDate
            notifyPropertyChanged(BR.departureDate)
        }
    @get:Bindable
    var flightClass: String = " "
        set(flightClass) {
            field = flightClass
            notifyPropertyChanged(BR.flightClass)
        }
    @get:Bindable
    var paxCount: String = " "
        set(paxCount) {
            field = paxCount
            notifyPropertyChanged(BR.paxCount)
        }
    @get:Bindable
    var flightClassAndPaxCount: String = " "
        set(flightClassAndPaxCount) {
            field = flightClassAndPaxCount
            notifyPropertyChanged(BR.flightClassAndPaxCount)
        }

    /**
     * This is a String, so the row number is held as text, with the same single-space default as
     * the other fields.
     */
    @get:Bindable
    var itemRowIndex: String = " "
        set(itemRowIndex) {
            field = itemRowIndex
            notifyPropertyChanged(BR.itemRowIndex)
        }
    @get:Bindable
    var itemRowCheckForValidation: Boolean = false
        set(itemRowCheckForValidation) {
            field = itemRowCheckForValidation
            notifyPropertyChanged(BR.itemRowCheckForValidation)
        }
}
