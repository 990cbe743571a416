/*
 * Each animation rewrites the view's layout height on every frame and requests a new layout.
 * Expand measures its target height before starting, while collapse uses whatever height the last
 * layout measured. When expand finishes, the height is WRAP_CONTENT. When collapse finishes, the
 * view is GONE and its height is WRAP_CONTENT again.
 */
package com.dranotor.bookflight.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens and closes a view by animating its height, as PassengerActivity does with the buyer's
 * extra-information block.
 */
public class AnimationUtils {

    private static final int DURATION_MILLIS = 300;

    /**
     * Makes the view visible and grows it from nothing to its wrapped height.
     */
    public static void expand(final View view) {
        // The view is measured at its parent's exact width so that wrapped text breaks as it will
        // in place. If the parent is not a View or has no width yet, the width is left
        // unconstrained.
        int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Starting at zero before the view becomes visible keeps it from flashing at full height
        // on the first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With targetHeight 200, time 0.5 gives 100. On the last frame WRAP_CONTENT
                // replaces the fixed number, so later content changes can still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION_MILLIS);
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view from its current height to nothing, then hides it (GONE).
     */
    public static void collapse(final View view) {
        // If the view was never laid out, this is 0, so the view simply disappears on the last
        // frame.
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // With initialHeight 200, time 0.25 gives 200 - 50 = 150.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION_MILLIS);
        view.startAnimation(animation);
    }
}
