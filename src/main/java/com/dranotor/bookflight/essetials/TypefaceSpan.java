package com.dranotor.bookflight.essetials;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

/**
 * Sets a font from assets/fonts (given by file name, e.g. "font.ttf") and a text size in sp on
 * the text it spans.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;
    private final float textSizePx;

    public TypefaceSpan(Context context, String typefaceName, int size) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        apply(p);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        apply(tp);
    }

    private void apply(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setTextSize(textSizePx);
        // Smoother glyph placement for the custom font.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
