/*
 * Shows a dialog with three number steppers for adult, child and infant counts, and hands the
 * chosen counts to a listener when confirm is tapped. Each stepper is a CustomSwipeNumberPicker
 * with increment and decrement buttons. A tap steps once through the click listeners, while
 * holding a button makes the touch listeners post a self-repeating Runnable on a shared Handler
 * until release. The pickers share one value-change listener that sets each picker's maximum from
 * the others, keeping adults plus children within 9 and infants within the adult count. The fields
 * whichStepper and repeated carry state between the touch listeners and the Runnables, so only one
 * held button repeats at a time.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.AwsomeTextView;
import com.dranotor.bookflight.customView.CustomSwipeNumberPicker;
import com.dranotor.bookflight.essetials.Utils;

public class PassengerCountDialogBuilder extends AppCompatDialog {

    private static final String TAG = PassengerCountDialogBuilder.class.getSimpleName();
    private static final String TAG_NUMBER_STEPPER_ACTION_INCREMENT = "inc";
    private static final String TAG_NUMBER_STEPPER_ACTION_DECREMENT = "dec";
    /**
     * Used both as the hold time before repeating starts and as the interval between repeated
     * steps.
     */
    private static final int DELAY_MILLIS = 350;
    private OnPassengersDialogListener onPassengersDialogListener;

    private CustomSwipeNumberPicker swipeNumberPicker_left;
    private CustomSwipeNumberPicker swipeNumberPicker_right;
    private CustomSwipeNumberPicker swipeNumberPicker_mid;

    private Button confirmButton;
    private AwsomeTextView adult_dec;
    private AwsomeTextView adult_inc;
    private AwsomeTextView child_dec;
    private AwsomeTextView child_inc;
    private AwsomeTextView infant_dec;
    private AwsomeTextView infant_inc;
    private View.OnTouchListener left_stepper;
    private View.OnTouchListener right_stepper;
    private View.OnTouchListener mid_stepper;
    private Handler handler;
    private Runnable runnableIncrement;
    private Runnable runnableDecrement;
    /**
     * Picker that both repeating Runnables step; the touch listeners set it on each press and
     * release.
     */
    private CustomSwipeNumberPicker whichStepper;
    /**
     * True once a Runnable has stepped during the current press; reset on each ACTION_DOWN and
     * read on release to decide whether to suppress the click.
     */
    private boolean repeated;
    View adult_num_stepper;
    View child_num_stepper;
    View infant_num_stepper;

    /**
     * adult, child and infant are the starting counts; the layout is inflated and bound here, so
     * the dialog is ready before show is called.
     */
    public PassengerCountDialogBuilder(Context context, int adult, int child, int infant) {
        super(context);
        init(context, adult, child, infant);
    }

    private void init(Context context, int adult, int child, int infant) {
        // The content view must be set first, since every findViewById below searches it.
        setContentView(R.layout.passenger_count_dialog);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setTypeface(Utils.getFont(getContext()));
        confirmButton.setOnClickListener(new OnConfirmClickListener());
        // The touch listeners are created before bindPicker, which attaches them to the buttons;
        // created later, the buttons would get null listeners.
        left_stepper = new PassengerCountDialogBuilder.OnLeftStepper();
        right_stepper = new PassengerCountDialogBuilder.OnRightStepper();
        mid_stepper = new PassengerCountDialogBuilder.OnMidStepper();
        bindPicker(adult, child, infant);
        setViewsTypeFace(context);
    }

    /**
     * Must be set before the user can tap confirm, because OnConfirmClickListener calls it without
     * a null check.
     */
    public void setOnPassengersDialogListener(OnPassengersDialogListener onPassengersDialogListener) {
        this.onPassengersDialogListener = onPassengersDialogListener;
    }

    private void bindPicker(int adult, int child, int infant) {
        // The three stepper containers reuse the same child ids (number_picker, inc_btn, dec_btn),
        // so each child is looked up inside its own container; the right container holds adults,
        // mid children and left infants.
        adult_num_stepper = (View) findViewById(R.id.right_num_stepper);
        child_num_stepper = (View) findViewById(R.id.mid_num_stepper);
        infant_num_stepper = (View) findViewById(R.id.left_num_stepper);

        swipeNumberPicker_right = ((CustomSwipeNumberPicker) adult_num_stepper.findViewById(R.id.number_picker));

        adult_inc = ((AwsomeTextView) adult_num_stepper.findViewById(R.id.inc_btn));
        adult_dec = ((AwsomeTextView) adult_num_stepper.findViewById(R.id.dec_btn));

        swipeNumberPicker_mid = ((CustomSwipeNumberPicker) child_num_stepper.findViewById(R.id.number_picker));

        child_inc = ((AwsomeTextView) child_num_stepper.findViewById(R.id.inc_btn));
        child_dec = ((AwsomeTextView) child_num_stepper.findViewById(R.id.dec_btn));

        swipeNumberPicker_left = ((CustomSwipeNumberPicker) infant_num_stepper.findViewById(R.id.number_picker));

        infant_inc = ((AwsomeTextView) infant_num_stepper.findViewById(R.id.inc_btn));
        infant_dec = ((AwsomeTextView) infant_num_stepper.findViewById(R.id.dec_btn));

        swipeNumberPicker_left.setMinValue(0);  // infant
        swipeNumberPicker_mid.setMinValue(0);   // child
        // Adults have a floor of 1, children and infants a floor of 0.
        swipeNumberPicker_right.setMinValue(1); // adult
        // The infant max starts at the adult count the dialog opens with. The change listener
        // below keeps it at the adult count afterwards.
        swipeNumberPicker_left.setMaxValue(adult);
        // Starting limits; the shared change listener replaces the child and adult maximums on the
        // first value change.
        swipeNumberPicker_mid.setMaxValue(8);
        swipeNumberPicker_right.setMaxValue(9);

        // Values are set before the change listener is attached below, so these calls do not run
        // it.
        swipeNumberPicker_left.setValue(infant, true);
        swipeNumberPicker_mid.setValue(child, true);
        swipeNumberPicker_right.setValue(adult, true);

        // Touch listeners drive hold-to-repeat; the click listeners below handle single taps on
        // the same buttons.
        infant_inc.setOnTouchListener(left_stepper);
        infant_dec.setOnTouchListener(left_stepper);
        adult_inc.setOnTouchListener(right_stepper);
        adult_dec.setOnTouchListener(right_stepper);
        child_inc.setOnTouchListener(mid_stepper);
        child_dec.setOnTouchListener(mid_stepper);

        infant_dec.setOnClickListener((view) -> numberStepperDecrement(swipeNumberPicker_left));
        child_dec.setOnClickListener((view) -> numberStepperDecrement(swipeNumberPicker_mid));
        adult_dec.setOnClickListener((view) -> numberStepperDecrement(swipeNumberPicker_right));

        infant_inc.setOnClickListener((view) -> numberStepperIncrement(swipeNumberPicker_left));
        adult_inc.setOnClickListener((view) -> numberStepperIncrement(swipeNumberPicker_right));
        child_inc.setOnClickListener((view) -> numberStepperIncrement(swipeNumberPicker_mid));

        // The touch listeners read these tags to choose the decrement or increment Runnable.
        infant_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        infant_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        adult_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        adult_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        child_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        child_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        // Created on the thread running the constructor, so the Runnables run on that thread's
        // Looper.
        handler = new Handler();
        final int[] time = {0};
        runnableDecrement = new Runnable() {
            @Override
            public void run() {
                numberStepperDecrement(whichStepper);
                repeated = true;
                time[0]++;
                // Re-posts itself, so a held button steps every DELAY_MILLIS until the touch
                // listener removes this callback on release or cancel; at the picker's limit the
                // step changes nothing but the posting continues.
                handler.postDelayed(this, DELAY_MILLIS);
            }
        };
        runnableIncrement = new Runnable() {
            @Override
            public void run() {
                numberStepperIncrement(whichStepper);
                repeated = true;
                time[0]++;
                handler.postDelayed(this, DELAY_MILLIS);
            }
        };
        // Runs after any picker changes. Example: with adults 3 and children 5, tapping adult plus
        // gives adults 4, so the infant max becomes 4, the child max 9 - 4 = 5 and the adult max 9
        // - 5 = 4.
        CustomSwipeNumberPicker.OnValueChangeListener numberStepperListener = (view, oldValue, newValue) -> {
            swipeNumberPicker_left.setMaxValue(swipeNumberPicker_right.getValue());
            swipeNumberPicker_mid.setMaxValue(9 - swipeNumberPicker_right.getValue());
            swipeNumberPicker_right.setMaxValue(9 - swipeNumberPicker_mid.getValue());

            // Lowering the child max can leave the current child count above it; the count is
            // pulled down to the max.
            if (swipeNumberPicker_mid.getValue() > swipeNumberPicker_mid.getMaxValue()) {
                swipeNumberPicker_mid.setValue(swipeNumberPicker_mid.getMaxValue(), true);
            }
            // Infants follow adults down: with 3 infants, reducing adults from 3 to 2 sets the
            // infant max to 2 and the infant count to 2.
            if (swipeNumberPicker_left.getValue() > swipeNumberPicker_left.getMaxValue()) {
                swipeNumberPicker_left.setValue(swipeNumberPicker_left.getMaxValue(), true);
            }
            return true;
        };
        // One listener on all three pickers, so a change to any of them recomputes every limit.
        swipeNumberPicker_left.setOnValueChangeListener(numberStepperListener);
        swipeNumberPicker_right.setOnValueChangeListener(numberStepperListener);
        swipeNumberPicker_mid.setOnValueChangeListener(numberStepperListener);
    }

    // Increment a number stepper value.
    private void numberStepperIncrement(CustomSwipeNumberPicker swipeNumberPicker) {
        // Does nothing at the maximum, so taps or repeats at the limit change nothing.
        if (swipeNumberPicker.getValue() < swipeNumberPicker.getMaxValue()) {
            swipeNumberPicker.setValue(swipeNumberPicker.getValue() + 1, true);
        }
    }

    // Decrement a number stepper value.
    private void numberStepperDecrement(CustomSwipeNumberPicker swipeNumberPicker) {
        // Does nothing at the minimum, so adults stop at 1 and children and infants at 0.
        if (swipeNumberPicker.getValue() > swipeNumberPicker.getMinValue()) {
            swipeNumberPicker.setValue(swipeNumberPicker.getValue() - 1, true);
        }
    }

    /**
     * A press schedules repeated steps for the child picker after DELAY_MILLIS; release or cancel
     * removes them. After repeated steps the release is turned into a cancel, so the click adds no
     * extra step.
     */
    private class OnMidStepper implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable temp = null;
                // Tags are compared by reference; this matches because bindPicker stored these
                // same constant strings.
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    temp = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    temp = runnableIncrement;
                }
                repeated = false;
                // The first repeat fires only after DELAY_MILLIS, so a shorter tap is handled by
                // the click listener alone.
                handler.postDelayed(temp, DELAY_MILLIS);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Runnable temp = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    temp = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    temp = runnableIncrement;
                }
                // Removes the pending Runnable whether it is still waiting for its first run or
                // has re-posted itself.
                handler.removeCallbacks(temp);
                if (repeated) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            // Returning false lets the button process the event itself, so a short tap still
            // reaches its click listener.
            return false;
        }
    }

    /**
     * Same hold-to-repeat logic as OnMidStepper, applied to the adult picker.
     */
    private class OnRightStepper implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable temp = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    temp = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    temp = runnableIncrement;
                }
                repeated = false;
                handler.postDelayed(temp, DELAY_MILLIS);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Runnable temp = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    temp = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    temp = runnableIncrement;
                }
                handler.removeCallbacks(temp);
                if (repeated) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            return false;
        }
    }

    /**
     * Same hold-to-repeat logic as OnMidStepper, applied to the infant picker.
     */
    private class OnLeftStepper implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable temp = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    temp = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    temp = runnableIncrement;
                }
                repeated = false;
                handler.postDelayed(temp, DELAY_MILLIS);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Runnable temp = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    temp = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    temp = runnableIncrement;
                }
                handler.removeCallbacks(temp);
                if (repeated) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            return false;
        }
    }

    public interface OnPassengersDialogListener {
        void onPassengersCountConfirmClicked(int adult, int child, int infant);
    }

    private class OnConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The right, mid and left pickers map to adult, child and infant, matching the
            // interface's argument order.
            onPassengersDialogListener.onPassengersCountConfirmClicked(
                    swipeNumberPicker_right.getValue(),
                    swipeNumberPicker_mid.getValue(),
                    swipeNumberPicker_left.getValue());
            // Dismissed only after the listener returns.
            dismiss();
        }
    }

    /**
     * Applies the icon font to the six step buttons; must run after bindPicker, which assigns
     * them.
     */
    private void setViewsTypeFace(Context context) {
        Typeface fontAwesome = Utils.getFontAwesome(context);

        adult_dec.setTypeface(fontAwesome);
        adult_inc.setTypeface(fontAwesome);
        child_dec.setTypeface(fontAwesome);
        child_inc.setTypeface(fontAwesome);
        infant_dec.setTypeface(fontAwesome);
        infant_inc.setTypeface(fontAwesome);

    }
}
