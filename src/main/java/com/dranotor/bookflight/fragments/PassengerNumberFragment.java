/*
 * Bottom sheet for choosing how many adults, children and infants travel. Each of three stepper
 * views holds a number picker with increment and decrement buttons; the right picker counts
 * adults, the middle one children and the left one infants. A tap steps once through the click
 * listeners, while holding a button starts a repeating step posted on a shared Handler, with the
 * whichStepper field telling the runnables which picker to change. A value-change listener shared
 * by all pickers keeps the total at most 9 and infants at most the adult count, and the continue
 * button hands the three values to MainActivity.
 */
package com.dranotor.bookflight.fragments;

import activity.MainActivity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.AwsomeTextView;
import com.dranotor.bookflight.customView.CustomSwipeNumberPicker;
import com.dranotor.bookflight.essetials.Utils;

public class PassengerNumberFragment extends BottomSheetDialogFragment {

    /**
     * left counts infants, mid children and right adults, matching the stepper views they are
     * found in.
     */
    private CustomSwipeNumberPicker swipeNumberPicker_left, swipeNumberPicker_mid, swipeNumberPicker_right;

    private Handler handler;
    private Runnable runnableIncrement;
    private Runnable runnableDecrement;
    /**
     * Picker the repeating runnables act on; set by the touch listeners on each press, so only the
     * last pressed stepper is changed.
     */
    private CustomSwipeNumberPicker whichStepper;

    private AwsomeTextView infant_inc, infant_dec, adult_inc, adult_dec, child_inc, child_dec;

    private static final String TAG_NUMBER_STEPPER_ACTION_INCREMENT = "inc";
    /**
     * Delay before the first repeat and between later repeats while a button is held.
     */
    private static final int DELAY_MILLIS = 350;
    private static final String TAG_NUMBER_STEPPER_ACTION_DECREMENT = "dec";
    View adult_num_stepper, child_num_stepper, infant_num_stepper;

    public static PassengerNumberFragment getInstance() {
        return new PassengerNumberFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_fragment, container);

        adult_num_stepper = view.findViewById(R.id.adult_num_stepper);
        child_num_stepper = view.findViewById(R.id.child_num_stepper);
        infant_num_stepper = view.findViewById(R.id.infant_num_stepper);

        // bindViews and setViewsTypeFace read the stepper views found just above, so they must run
        // after those lookups.
        bindViews(view);
        setViewsTypeFace();

        return view;
    }

    private void bindViews(View view) {

        swipeNumberPicker_right = (CustomSwipeNumberPicker) adult_num_stepper.findViewById(R.id.number_picker);
        adult_inc = (AwsomeTextView) adult_num_stepper.findViewById(R.id.inc_btn);
        adult_dec = (AwsomeTextView) adult_num_stepper.findViewById(R.id.dec_btn);

        swipeNumberPicker_mid = (CustomSwipeNumberPicker) child_num_stepper.findViewById(R.id.number_picker);
        child_inc = (AwsomeTextView) child_num_stepper.findViewById(R.id.inc_btn);
        child_dec = (AwsomeTextView) child_num_stepper.findViewById(R.id.dec_btn);

        swipeNumberPicker_left = (CustomSwipeNumberPicker) infant_num_stepper.findViewById(R.id.number_picker);
        infant_inc = (AwsomeTextView) infant_num_stepper.findViewById(R.id.inc_btn);
        infant_dec = (AwsomeTextView) infant_num_stepper.findViewById(R.id.dec_btn);

        // Starting limits allow 1 to 9 adults, 0 to 8 children and 0 to 1 infant, which equal what
        // the change listener computes for 1 adult, 0 children and 0 infants: min(1, 9-1-0) = 1
        // infant, 9-1-0 = 8 children, 9-0-0 = 9 adults.
        swipeNumberPicker_left.setMinValue(0);
        swipeNumberPicker_mid.setMinValue(0);
        swipeNumberPicker_right.setMinValue(1);
        swipeNumberPicker_left.setMaxValue(1);
        swipeNumberPicker_mid.setMaxValue(8);
        swipeNumberPicker_right.setMaxValue(9);
        swipeNumberPicker_left.setValue(0, true);
        swipeNumberPicker_mid.setValue(0, true);
        swipeNumberPicker_right.setValue(1, true);


        // Touch listeners drive the hold-to-repeat behaviour; the click listeners below give a
        // single step per tap.
        infant_inc.setOnTouchListener(left_stepper);
        infant_dec.setOnTouchListener(left_stepper);

        adult_inc.setOnTouchListener(right_stepper);
        adult_dec.setOnTouchListener(right_stepper);

        child_inc.setOnTouchListener(mid_stepper);
        child_dec.setOnTouchListener(mid_stepper);

        infant_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStepperDecrement(swipeNumberPicker_left);
            }
        });

        child_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStepperDecrement(swipeNumberPicker_mid);
            }
        });

        adult_dec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStepperDecrement(swipeNumberPicker_right);
            }
        });

        infant_inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStepperIncrement(swipeNumberPicker_left);
            }
        });

        adult_inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStepperIncrement(swipeNumberPicker_right);
            }
        });

        child_inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                numberStepperIncrement(swipeNumberPicker_mid);
            }
        });

        // The touch listeners tell increment from decrement by these tags, comparing by reference
        // against the same constant strings stored here.
        infant_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        infant_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        adult_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        adult_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        child_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        child_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);

        // One Handler serves all six buttons, so the runnables that touch listeners post and
        // remove are on the same queue, running on the thread that created the view.
        handler = new Handler();
        final int time[] = {0};
        // Steps whichStepper down once and reposts itself, repeating every DELAY_MILLIS until a
        // touch listener removes it on release; a picker already at its minimum just stays there.
        runnableDecrement = new Runnable() {
            public void run() {
                numberStepperDecrement(whichStepper);
                time[0]++;
                handler.postDelayed(this, DELAY_MILLIS);
            }
        };

        // Same loop upwards; the value stops rising at the picker's current maximum.
        runnableIncrement = new Runnable() {
            public void run() {
                numberStepperIncrement(whichStepper);
                time[0]++;
                handler.postDelayed(this, DELAY_MILLIS);
            }
        };

        // Passes adults, children and infants in that order; the cast needs the host activity to
        // be MainActivity.
        view.findViewById(R.id.button_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).setPassengers(swipeNumberPicker_right.getValue(),swipeNumberPicker_mid.getValue(),swipeNumberPicker_left.getValue());
                dismiss();
            }
        });

        // Recomputes all three maxima from the current values on every change, then pulls child
        // and infant values down to their new maxima. Example: 3 adults and 4 children give an
        // infant max of min(3, 9-3-4) = 2; with 2 infants the child max becomes 9-3-2 = 4 and the
        // adult max 9-2-4 = 3.
        CustomSwipeNumberPicker.OnValueChangeListener numberStepperListener = new CustomSwipeNumberPicker.OnValueChangeListener() {
            @Override
            public boolean onValueChange(CustomSwipeNumberPicker view, int oldValue, int newValue) {
                swipeNumberPicker_left.setMaxValue(Math.min(swipeNumberPicker_right.getValue(), 9 - swipeNumberPicker_right.getValue() - swipeNumberPicker_mid.getValue()));
                swipeNumberPicker_mid.setMaxValue(9 - swipeNumberPicker_right.getValue() - swipeNumberPicker_left.getValue());
                swipeNumberPicker_right.setMaxValue(9 - swipeNumberPicker_left.getValue() - swipeNumberPicker_mid.getValue());

                if (swipeNumberPicker_mid.getValue() > swipeNumberPicker_mid.getMaxValue()) {
                    swipeNumberPicker_mid.setValue(swipeNumberPicker_mid.getMaxValue(), true);
                }

                // Example: dropping adults from 3 to 1 with 2 infants and no children sets the
                // infant max to min(1, 8) = 1, so infants are clamped to 1.
                if (swipeNumberPicker_left.getValue() > swipeNumberPicker_left.getMaxValue()) {
                    swipeNumberPicker_left.setValue(swipeNumberPicker_left.getMaxValue(), true);
                }
                return true;
            }
        };
        swipeNumberPicker_left.setOnValueChangeListener(numberStepperListener);
        swipeNumberPicker_right.setOnValueChangeListener(numberStepperListener);
        swipeNumberPicker_mid.setOnValueChangeListener(numberStepperListener);
    }

    /**
     * Shared by the infant buttons: on press it queues the runnable matching the button's tag
     * after DELAY_MILLIS, and on release or cancel it removes that runnable so the repeat stops.
     * Returning false leaves the event to the view, so its own touch handling, including the click
     * listener, still runs.
     */
    private View.OnTouchListener left_stepper = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    runnable = runnableIncrement;
                }
                handler.postDelayed(runnable, DELAY_MILLIS);
            }
            // The same tag test picks the runnable this button posted, so that loop is the one
            // removed.
            if (action == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    runnable = runnableIncrement;
                }
                handler.removeCallbacks(runnable);
            }
            return false;
        }
    };

    /**
     * Same as left_stepper, but for the adult picker.
     */
    private View.OnTouchListener right_stepper = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    runnable = runnableIncrement;
                }
                handler.postDelayed(runnable, DELAY_MILLIS);
            }
            if (action == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    runnable = runnableIncrement;
                }
                handler.removeCallbacks(runnable);
            }
            return false;
        }
    };

    /**
     * Same as left_stepper, but for the child picker.
     */
    private View.OnTouchListener mid_stepper = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    runnable = runnableIncrement;
                }
                handler.postDelayed(runnable, DELAY_MILLIS);
            }
            if (action == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Runnable runnable = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    runnable = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    runnable = runnableIncrement;
                }
                handler.removeCallbacks(runnable);
            }
            return false;
        }
    };


    /**
     * Steps up by one only while below the picker's current maximum, so repeated calls from a held
     * button stop at the limit.
     */
    private void numberStepperIncrement(CustomSwipeNumberPicker swipeNumberPicker) {
        if (swipeNumberPicker.getValue() < swipeNumberPicker.getMaxValue()) {
            swipeNumberPicker.setValue(swipeNumberPicker.getValue() + 1, true);
        }
    }

    /**
     * The parameter shadows the infant picker field, so whichever picker is passed in is the one
     * changed; it steps down only while above its minimum, which is 1 for adults and 0 for the
     * others.
     */
    private void numberStepperDecrement(CustomSwipeNumberPicker swipeNumberPicker_left) {
        if (swipeNumberPicker_left.getValue() > swipeNumberPicker_left.getMinValue()) {
            swipeNumberPicker_left.setValue(swipeNumberPicker_left.getValue() - 1, true);
        }
    }

    /**
     * All six step buttons share the icon typeface returned by Utils.getFontAwesome.
     */
    private void setViewsTypeFace() {
        Typeface typeface = Utils.getFontAwesome(getActivity());

        adult_dec.setTypeface(typeface);
        adult_inc.setTypeface(typeface);

        child_dec.setTypeface(typeface);
        child_inc.setTypeface(typeface);

        infant_dec.setTypeface(typeface);
        infant_inc.setTypeface(typeface);
    }
}
