package com.dranotor.bookflight.essetials;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * A TypefaceSpan that draws with a given Typeface (for example one loaded from assets) instead of
 * a font family name. Bold or italic asked for by other spans on the same text is kept, faked when
 * the typeface lacks it.
 */
public class CustomTypefaceSpan extends android.text.style.TypefaceSpan {

    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
