/*
 * Adds a debug-only log helper to fragments and activities, tagged with the runtime class's simple
 * name; release builds log nothing.
 */
package com.dranotor.bookflight.essetials

import android.app.Activity
import android.support.v4.app.Fragment
import android.util.Log
import com.dranotor.bookflight.BuildConfig

fun Fragment.logd(message: String) {
    if (BuildConfig.DEBUG) {
        Log.d(javaClass.simpleName, message)
    }
}

fun Activity.logd(message: String) {
    if (BuildConfig.DEBUG) {
        Log.d(javaClass.simpleName, message)
    }
}
