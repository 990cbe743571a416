/*
 * Data-binding adapters for the trip-type radio buttons; both log the bound value, and only the
 * adapter for the mammad attribute pushes that value into the button's checked state.
 */
package com.dranotor.bookflight.models.airtourmodels;

import android.databinding.BindingAdapter;
import android.util.Log;
import android.widget.RadioButton;

public class BindingAdapters {
    private static final String TAG = "BindingAdapters";

    @BindingAdapter("twoWayCheckedChanged")
    public static void onTwoWayCheckedChanged(RadioButton radioButton, boolean twoWay) {
        Log.d(TAG, "onTwoWayCheckedChanged " + twoWay);

    }

    @BindingAdapter("mammad")
    public static void onOneWayCheckedChanged(RadioButton radioButton, boolean oneWay) {
        Log.d(TAG, "oneWayCheckChanged " + oneWay);
        // The button's checked state follows the bound boolean, so a false value unchecks it.
        radioButton.setChecked(oneWay);
    }

}
