package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that can animate its rows in. setAnimate(true) arms the animation; the next
 * layout that has rows (a new adapter, notifyDataSetChanged) fades and slides the visible rows in,
 * one after another, and disarms it. It lays out vertically unless a layout manager is set.
 */
public class CustomRecyclerView extends RecyclerView {

    private static final long ROW_DURATION_MILLIS = 300;
    private static final long ROW_DELAY_MILLIS = 50;

    private boolean isAnimate = false;

    public CustomRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setAnimate(boolean animate) {
        this.isAnimate = animate;
        if (animate) {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isAnimate && getChildCount() > 0) {
            isAnimate = false;
            animateRows();
        }
    }

    private void animateRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.setAlpha(0f);
            row.setTranslationY(row.getHeight() / 2f);
            row.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(i * ROW_DELAY_MILLIS)
                    .setDuration(ROW_DURATION_MILLIS)
                    .start();
        }
    }
}
