/*
 * Replaces data binding's android:text handling for String values, so a bound TextView shows the
 * value, or "---" when Utils.isStringValid rejects it.
 */
package com.dranotor.bookflight.activities.test;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.dranotor.bookflight.essetials.Utils;

public class FlightDetailBindingAdapters {

    @BindingAdapter("android:text")
    public static void setAirlineName(TextView textView, String airLineName) {
        if (Utils.isStringValid(airLineName)) {
            textView.setText(airLineName);
        } else {
            textView.setText("---");
        }
    }


}
