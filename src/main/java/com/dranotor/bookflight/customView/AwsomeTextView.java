package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dranotor.bookflight.essetials.Utils;

/**
 * A TextView drawn with the icon font (Utils.getFontAwesome), so its text is shown as glyphs, such
 * as the plus and minus of the passenger steppers.
 */
public class AwsomeTextView extends AppCompatTextView {

    public AwsomeTextView(Context context) {
        super(context);
        init(context);
    }

    public AwsomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AwsomeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTypeface(Utils.getFontAwesome(context));
    }
}
