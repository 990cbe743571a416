package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * Shows one number between a minimum and a maximum. A swipe up or to the right adds one for every
 * step of STEP_DP dips, a swipe down or to the left takes one off, never leaving the bounds. The
 * bounds do not move the current value: callers that lower a maximum clamp the value themselves.
 */
public class CustomSwipeNumberPicker extends AppCompatTextView {

    private static final int STEP_DP = 24;

    private int minValue = 0;
    private int maxValue = 9;
    private int value = 0;
    private OnValueChangeListener onValueChangeListener;

    private float lastX;
    private float lastY;
    private float stepPx;

    public CustomSwipeNumberPicker(Context context) {
        super(context);
        init(context);
    }

    public CustomSwipeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSwipeNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        stepPx = STEP_DP * context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setText(String.valueOf(value));
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Shows the new value. With notifyListener, a change is then reported to the listener, which
     * reads this picker's new value; if it returns false the old value is put back.
     */
    public void setValue(int value, boolean notifyListener) {
        int oldValue = this.value;
        if (oldValue == value) {
            return;
        }
        applyValue(value);
        if (notifyListener && onValueChangeListener != null
                && !onValueChangeListener.onValueChange(this, oldValue, value)) {
            applyValue(oldValue);
        }
    }

    private void applyValue(int value) {
        this.value = value;
        setText(String.valueOf(value));
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = lastY - event.getY();
                float distance = Math.abs(dx) > Math.abs(dy) ? dx : dy;
                if (Math.abs(distance) >= stepPx) {
                    int next = value + (distance > 0 ? 1 : -1);
                    if (next >= minValue && next <= maxValue) {
                        setValue(next, true);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnValueChangeListener {
        /**
         * Called after the picker shows newValue. Returning false puts oldValue back.
         */
        boolean onValueChange(CustomSwipeNumberPicker view, int oldValue, int newValue);
    }
}
