package com.dranotor.bookflight.models.multidestination

import android.databinding.BaseObservable
import android.databinding.Bindable

import com.dranotor.bookflight.models.Origin
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar

import java.io.Serializable

/**
 * Text properties start as a single space. MultiDestinationRowItemErrorHandler treats any
 * one-character value as missing, so an untouched row counts as having errors.
 */
open class MultiDestinationRowItem : BaseObservable(), Serializable {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var departPersianCalendar: PersianCalendar
    /**
     * This is not bindable, so changing it notifies no listener.
     */
    var departPersianCalendarInString: String = ""

    @get:Bindable
    var origin: Origin = Origin()
        set(origin) {
            field = origin
            // Each setter reports its change by a fixed numeric id. The id must be the one bound
            // to this property, or views refresh the wrong field.
            notifyPropertyChanged(2)
        }
    @get:Bindable
    var destination: Origin = Origin()
        set(destination) {
            field = destination
            notifyPropertyChanged(3)
        }
    @get:Bindable
    var departureDate: String = " "
        set(departureDate) {
            field = departureDate
            notifyPropertyChanged(10)
        }
    @get:Bindable
    var flightClass: String = " "
        set(flightClass) {
            field = flightClass
            notifyPropertyChanged(5)
        }
    @get:Bindable
    var paxCount: String = " "
        set(paxCount) {
            field = paxCount
            notifyPropertyChanged(1)
        }
    @get:Bindable
    var flightClassAndPaxCount: String = " "
        set(flightClassAndPaxCount) {
            field = flightClassAndPaxCount
            notifyPropertyChanged(12)
        }

    @get:Bindable
    var itemRowIndex: String = " "
        set(itemRowIndex) {
            field = itemRowIndex
            notifyPropertyChanged(11)
        }
    @get:Bindable
    var itemRowCheckForValidation: Boolean = false
        set(itemRowCheckForValidation) {
            field = itemRowCheckForValidation
            notifyPropertyChanged(9)
        }
}
