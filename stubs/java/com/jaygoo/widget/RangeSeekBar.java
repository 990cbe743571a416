// Small stand-in for the RangeSeekBar of the jaygoo RangeSeekBar library, written for this app: only the members the app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider with two thumbs that pick a low and a high value in a range. A touch grabs
 * the nearer thumb and drags it (never past the other one). The listener hears every value change:
 * from setValue with isFromUser false, from dragging with isFromUser true, plus the start and end
 * of each drag.
 */
public class RangeSeekBar extends View {

    private static final int TRACK_COLOR = Color.parseColor("#D7D7D7");
    private static final int RANGE_COLOR = Color.parseColor("#0288D1");

    private float min = 0f;
    private float max = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    private OnRangeChangedListener listener;
    /** While dragging: true for the left thumb, false for the right one. */
    private boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // Colors, sizes and the starting range are fixed in this stub, and the AttributeSet is
        // only passed to View. The library instead reads its look and range from the layout's
        // attributes.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackHeight = 3 * density;
        trackPaint.setColor(TRACK_COLOR);
        rangePaint.setColor(RANGE_COLOR);
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(RANGE_COLOR);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(2 * density);
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the range; both thumbs go to its ends. */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        leftValue = min;
        rightValue = max;
        invalidate();
    }

    /** Moves the thumbs to the given values (kept inside the range) and tells the listener. */
    public void setValue(float leftValue, float rightValue) {
        this.leftValue = clamp(Math.min(leftValue, rightValue), min, max);
        this.rightValue = clamp(Math.max(leftValue, rightValue), min, max);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.leftValue, this.rightValue, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) Math.ceil(2 * thumbRadius + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = valueToX(leftValue);
        float rightX = valueToX(rightValue);
        canvas.drawRect(trackStart(), centerY - trackHeight / 2, trackEnd(), centerY + trackHeight / 2, trackPaint);
        canvas.drawRect(leftX, centerY - trackHeight / 2, rightX, centerY + trackHeight / 2, rangePaint);
        // Only the track, the selected span and two plain circles are drawn. The library can also
        // show tick marks and a value indicator above each thumb.
        for (float x : new float[]{leftX, rightX}) {
            canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
            canvas.drawCircle(x, centerY, thumbRadius, thumbBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float toLeft = Math.abs(x - valueToX(leftValue));
                float toRight = Math.abs(x - valueToX(rightValue));
                // With both thumbs on one spot, the side of the touch decides which one moves.
                draggingLeft = toLeft < toRight || (toLeft == toRight && x < valueToX(leftValue));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumbTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumbTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumbTo(event.getX());
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumbTo(float x) {
        float value = xToValue(x);
        float newLeft = leftValue;
        float newRight = rightValue;
        if (draggingLeft) {
            newLeft = Math.min(value, rightValue);
        } else {
            newRight = Math.max(value, leftValue);
        }
        if (newLeft != leftValue || newRight != rightValue) {
            leftValue = newLeft;
            rightValue = newRight;
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(this, leftValue, rightValue, true);
            }
        }
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        if (max == min) {
            return trackStart();
        }
        return trackStart() + (value - min) / (max - min) * (trackEnd() - trackStart());
    }

    private float xToValue(float x) {
        float width = trackEnd() - trackStart();
        if (width <= 0) {
            return min;
        }
        return clamp(min + (x - trackStart()) / width * (max - min), min, max);
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
