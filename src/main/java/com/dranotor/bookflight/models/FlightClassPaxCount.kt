/*
 * Parcelable adult, child and infant counts with a flight class, passable through Bundles.
 */
package com.dranotor.bookflight.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FlightClassPaxCount(
    var adultCount: Int,
    var childCount: Int,
    var infantCount: Int,
    var flightClass: Int
) : Parcelable
