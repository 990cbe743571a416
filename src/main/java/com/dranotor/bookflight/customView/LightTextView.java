/*
 * Every constructor calls init, so the light typeface is set whether the view is built in code or
 * inflated from a layout.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dranotor.bookflight.essetials.Utils;

/**
 * A TextView drawn with the app's light font (Utils.getLightFont).
 */
public class LightTextView extends AppCompatTextView {

    public LightTextView(Context context) {
        super(context);
        init(context);
    }

    public LightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the superclass constructor, so this typeface replaces any font set through XML
     * attributes.
     */
    private void init(Context context) {
        setTypeface(Utils.getLightFont(context));
    }
}
