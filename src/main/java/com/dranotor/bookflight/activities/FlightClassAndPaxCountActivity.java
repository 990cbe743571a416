/*
 * Lets the user pick a flight class and counts of adults, children and infants, then returns them
 * to the calling activity as a FlightClassPaxCount result. Three picker layouts each get a swipe
 * picker with increment and decrement buttons. A tap moves a picker one step through the click
 * listener. Holding a button starts a Handler loop that keeps stepping whichever picker the touch
 * listener stored in whichStepper. After every value change, each picker's maximum is recomputed
 * from the others so the passenger rules stay true. The confirm button reads all three values plus
 * the spinner's class and finishes with RESULT_OK.
 */
package com.dranotor.bookflight.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.AwsomeTextView;
import com.dranotor.bookflight.customView.CustomSwipeNumberPicker;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.FlightClassPaxCount;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class FlightClassAndPaxCountActivity extends AppCompatActivity implements MaterialSpinner.OnItemSelectedListener,
        View.OnClickListener {

    private static final java.lang.String TAG = "FlightClassAndPaxCount";
    /**
     * bindPicker takes the right picker from the layout it stores as adult_num_stepper, mid from
     * child_num_stepper and left from infant_num_stepper, and onClick passes them in that order.
     */
    private CustomSwipeNumberPicker swipeNumberPicker_left;
    private CustomSwipeNumberPicker swipeNumberPicker_mid;
    private CustomSwipeNumberPicker swipeNumberPicker_right;
    /**
     * Stores the spinner position plus one, so its default of 1 matches the first item before any
     * selection is made.
     */
    private int flightClass = 1;
    private AwsomeTextView adult_dec;
    private AwsomeTextView adult_inc;
    private AwsomeTextView child_dec;
    private AwsomeTextView child_inc;
    private AwsomeTextView infant_dec;
    private AwsomeTextView infant_inc;
    private View.OnTouchListener right_stepper;
    private View.OnTouchListener left_stepper;
    private View.OnTouchListener mid_stepper;
    /**
     * The picker that the hold-repeat runnables act on; it is set by a touch listener on
     * ACTION_DOWN, so only one held button is tracked at a time.
     */
    private CustomSwipeNumberPicker whichStepper;
    private Handler handler;
    private static final java.lang.String TAG_NUMBER_STEPPER_ACTION_DECREMENT = "dec";
    private static final java.lang.String TAG_NUMBER_STEPPER_ACTION_INCREMENT = "inc";
    /**
     * Serves both as the hold time before the first repeat and as the repeat interval: a button
     * held for 1000 ms fires repeats at 350 and 700 ms.
     */
    private static final int DELAY_MILLIS = 350;
    View adult_num_stepper;
    View child_num_stepper;
    View infant_num_stepper;
    private Runnable runnableDecrement;
    private Runnable runnableIncrement;
    /**
     * Becomes true once a runnable has fired during the current press, and tells the release
     * handler to cancel the event so the click listener does not add one more step.
     */
    private boolean repeated;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, FlightClassAndPaxCountActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_class_and_pax_count);

        bindFlightClasses();
        bindConfirmButton();
        bindSteppers();
    }

    private void bindSteppers() {
        left_stepper = new OnLeftStepper();
        right_stepper = new OnRightStepper();
        mid_stepper = new OnMidStepper();
        // The stepper listeners must exist before bindPicker attaches them to the buttons. The
        // typefaces are set afterwards because the button fields are only assigned inside
        // bindPicker.
        bindPicker(1, 0, 0);
        setViewsTypeFace(this);
    }

    private void setViewsTypeFace(Context context) {
        Typeface fontAwesome = Utils.getFontAwesome(context);
        adult_dec.setTypeface(fontAwesome);
        adult_inc.setTypeface(fontAwesome);
        child_dec.setTypeface(fontAwesome);
        child_inc.setTypeface(fontAwesome);
        infant_dec.setTypeface(fontAwesome);
        infant_inc.setTypeface(fontAwesome);
    }

    /**
     * Looks up the three picker layouts and their buttons, sets the limits and starting values,
     * and then attaches the touch, click and value-change listeners. It must run before
     * setViewsTypeFace and before any touch reaches the handler or the runnables it creates.
     */
    private void bindPicker(int adultCount, int childCount, int infantCount) {
        adult_num_stepper = findViewById(R.id.right_num_stepper);
        child_num_stepper = findViewById(R.id.mid_num_stepper);
        infant_num_stepper = findViewById(R.id.left_num_stepper);

        swipeNumberPicker_right = (CustomSwipeNumberPicker) adult_num_stepper.findViewById(R.id.number_picker);
        adult_inc = (AwsomeTextView) adult_num_stepper.findViewById(R.id.inc_btn);
        adult_dec = (AwsomeTextView) adult_num_stepper.findViewById(R.id.dec_btn);

        swipeNumberPicker_mid = (CustomSwipeNumberPicker) child_num_stepper.findViewById(R.id.number_picker);
        child_inc = (AwsomeTextView) child_num_stepper.findViewById(R.id.inc_btn);
        child_dec = (AwsomeTextView) child_num_stepper.findViewById(R.id.dec_btn);

        swipeNumberPicker_left = (CustomSwipeNumberPicker) infant_num_stepper.findViewById(R.id.number_picker);
        infant_inc = (AwsomeTextView) infant_num_stepper.findViewById(R.id.inc_btn);
        infant_dec = (AwsomeTextView) infant_num_stepper.findViewById(R.id.dec_btn);

        swipeNumberPicker_left.setMinValue(0);
        swipeNumberPicker_mid.setMinValue(0);
        // Adults start from a minimum of 1, while children and infants may be 0.
        swipeNumberPicker_right.setMinValue(1);
        swipeNumberPicker_left.setMaxValue(swipeNumberPicker_right.getMaxValue());
        swipeNumberPicker_mid.setMaxValue(8);
        swipeNumberPicker_right.setMaxValue(9);
        swipeNumberPicker_left.setValue(infantCount, true);
        swipeNumberPicker_mid.setValue(childCount, true);
        swipeNumberPicker_right.setValue(adultCount, true);

        // Each button has both a touch listener and a click listener. The touch listeners return
        // false, so a short tap still reaches the click listener for one step, and a hold adds
        // repeats through the handler.
        infant_inc.setOnTouchListener(left_stepper);
        infant_dec.setOnTouchListener(left_stepper);
        adult_inc.setOnTouchListener(right_stepper);
        adult_dec.setOnTouchListener(right_stepper);
        child_inc.setOnTouchListener(mid_stepper);
        child_dec.setOnTouchListener(mid_stepper);

        final FlightClassAndPaxCountActivity activity = this;

        infant_dec.setOnClickListener(view -> activity.numberStepperDecrement(activity.swipeNumberPicker_left));
        child_dec.setOnClickListener(view -> activity.numberStepperDecrement(activity.swipeNumberPicker_mid));
        adult_dec.setOnClickListener(view -> activity.numberStepperDecrement(activity.swipeNumberPicker_right));

        infant_inc.setOnClickListener(view -> activity.numberStepperIncrement(activity.swipeNumberPicker_left));
        adult_inc.setOnClickListener(view -> activity.numberStepperIncrement(activity.swipeNumberPicker_right));
        child_inc.setOnClickListener(view -> activity.numberStepperIncrement(activity.swipeNumberPicker_mid));

        // The touch listeners compare these tags by reference, which matches only because the same
        // constant String objects are stored here.
        infant_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        infant_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        adult_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        adult_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);
        child_dec.setTag(TAG_NUMBER_STEPPER_ACTION_DECREMENT);
        child_inc.setTag(TAG_NUMBER_STEPPER_ACTION_INCREMENT);

        // Created during onCreate on the UI thread, so the runnables run on the main looper and
        // may touch the views.
        handler = new Handler();

        final int[] time = {0};
        // Reposts itself every DELAY_MILLIS until a touch listener calls removeCallbacks on
        // release. At the picker's minimum the decrement does nothing, but the loop keeps posting
        // until release.
        runnableDecrement = new Runnable() {
            @Override
            public void run() {
                numberStepperDecrement(whichStepper);
                repeated = true;
                time[0]++;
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

        // infants never outnumber adults, adults and children together stay within 9
        swipeNumberPicker_left.setOnValueChangeListener((picker, oldVal, newVal) -> {
            // Caps are recomputed from the current values, and then children and infants are
            // clamped. For example, with adults 5, children 4 and infants 4, lowering adults to 2
            // gives an infant cap of 2, a child cap of 7 and an adult cap of 5, and infants are
            // pulled down to 2. Adults are never clamped here, only capped.
            activity.swipeNumberPicker_left.setMaxValue(activity.swipeNumberPicker_right.getValue());
            activity.swipeNumberPicker_mid.setMaxValue(9 - activity.swipeNumberPicker_right.getValue());
            activity.swipeNumberPicker_right.setMaxValue(9 - activity.swipeNumberPicker_mid.getValue());
            if (activity.swipeNumberPicker_mid.getValue() > activity.swipeNumberPicker_mid.getMaxValue()) {
                activity.swipeNumberPicker_mid.setValue(activity.swipeNumberPicker_mid.getMaxValue(), true);
            }
            if (activity.swipeNumberPicker_left.getValue() > activity.swipeNumberPicker_left.getMaxValue()) {
                activity.swipeNumberPicker_left.setValue(activity.swipeNumberPicker_left.getMaxValue(), true);
            }

            return true;
        });

        // Same recomputation as the infant listener, so a change on any picker re-applies the caps
        // and clamps.
        swipeNumberPicker_right.setOnValueChangeListener((picker, oldVal, newVal) -> {
            activity.swipeNumberPicker_left.setMaxValue(activity.swipeNumberPicker_right.getValue());
            activity.swipeNumberPicker_mid.setMaxValue(9 - activity.swipeNumberPicker_right.getValue());
            activity.swipeNumberPicker_right.setMaxValue(9 - activity.swipeNumberPicker_mid.getValue());
            if (activity.swipeNumberPicker_mid.getValue() > activity.swipeNumberPicker_mid.getMaxValue()) {
                activity.swipeNumberPicker_mid.setValue(activity.swipeNumberPicker_mid.getMaxValue(), true);
            }
            if (activity.swipeNumberPicker_left.getValue() > activity.swipeNumberPicker_left.getMaxValue()) {
                activity.swipeNumberPicker_left.setValue(activity.swipeNumberPicker_left.getMaxValue(), true);
            }

            return true;
        });

        // Same recomputation again; a child change alters only the adult cap directly, as 9 minus
        // the child count.
        swipeNumberPicker_mid.setOnValueChangeListener((picker, oldVal, newVal) -> {
            activity.swipeNumberPicker_left.setMaxValue(activity.swipeNumberPicker_right.getValue());
            activity.swipeNumberPicker_mid.setMaxValue(9 - activity.swipeNumberPicker_right.getValue());
            activity.swipeNumberPicker_right.setMaxValue(9 - activity.swipeNumberPicker_mid.getValue());
            if (activity.swipeNumberPicker_mid.getValue() > activity.swipeNumberPicker_mid.getMaxValue()) {
                activity.swipeNumberPicker_mid.setValue(activity.swipeNumberPicker_mid.getMaxValue(), true);
            }
            if (activity.swipeNumberPicker_left.getValue() > activity.swipeNumberPicker_left.getMaxValue()) {
                activity.swipeNumberPicker_left.setValue(activity.swipeNumberPicker_left.getMaxValue(), true);
            }

            return true;
        });
    }

    /**
     * Steps up by one only while below the current maximum, so a tap or a held repeat at the cap
     * does nothing.
     */
    private void numberStepperIncrement(CustomSwipeNumberPicker swipeNumberPicker) {
        if (swipeNumberPicker.getValue() < swipeNumberPicker.getMaxValue())
            swipeNumberPicker.setValue(swipeNumberPicker.getValue() + 1, true);
    }

    /**
     * Steps down by one only while above the minimum, so adults cannot go below 1 this way.
     */
    private void numberStepperDecrement(CustomSwipeNumberPicker swipeNumberPicker) {
        if (swipeNumberPicker.getValue() > swipeNumberPicker.getMinValue())
            swipeNumberPicker.setValue(swipeNumberPicker.getValue() - 1, true);
    }

    private void bindConfirmButton() {
        Button confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setTypeface(Utils.getFont(this));
        // The activity itself handles the click in onClick, which builds the result.
        confirmButton.setOnClickListener(this);
    }

    private void bindFlightClasses() {
        MaterialSpinner flightClasses = (MaterialSpinner) findViewById(R.id.flightClass);
        flightClasses.setTextSize(25f);
        // The spinner position selected from these items becomes flightClass in onItemSelected.
        flightClasses.setItems(Constants.FLIGHT_CLASSES);
        flightClasses.setTextColor(getResources().getColor(R.color.black));
        flightClasses.setTypeface(Utils.getFont(FlightClassAndPaxCountActivity.this));
        flightClasses.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        Log.d(TAG, "onItemSelected: " + position);
        // Position 0 maps to class 1, position 1 to class 2, and so on.
        flightClass = position + 1;
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick: ");

        // The caller reads the FlightClassPaxCount from onActivityResult under this extra key. The
        // activity closes right after setting the result.
        Intent intent = new Intent();
        intent.putExtra("FLIGHT_CLASS_PAX_COUNT_BUNDLE_ID", createAndReturnFlightPaxObject());
        setResult(RESULT_OK, intent);
        finish();
    }

    private FlightClassPaxCount createAndReturnFlightPaxObject() {
        // Passes the right, mid and left picker values in that order, followed by the 1-based
        // class.
        FlightClassPaxCount flightClassPaxCount = new FlightClassPaxCount(
                swipeNumberPicker_right.getValue(), swipeNumberPicker_mid.getValue(),
                swipeNumberPicker_left.getValue(), flightClass
        );
        return flightClassPaxCount;
    }

    /**
     * On ACTION_DOWN, picks the runnable from the button's tag and schedules it after
     * DELAY_MILLIS. On release or cancel, it removes the same runnable.
     */
    private class OnRightStepper implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable whichPress = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    whichPress = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    whichPress = runnableIncrement;
                }
                repeated = false;
                handler.postDelayed(whichPress, DELAY_MILLIS);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Runnable whichPress = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    whichPress = runnableDecrement;

                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_right;
                    whichPress = runnableIncrement;
                }
                // A release before 350 ms removes the pending first repeat, so the click listener
                // does the single step. A later release stops the running loop.
                handler.removeCallbacks(whichPress);
                if (repeated) {
                    // Rewriting the action to cancel makes the view's own touch handling skip the
                    // click, so a long press does not add a step when the button is released.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            // Returns false so the view still handles the event and can fire its click listener.
            return false;
        }
    }

    /**
     * Same press-and-hold logic as OnRightStepper, applied to the left picker.
     */
    private class OnLeftStepper implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable whichPress = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    whichPress = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    whichPress = runnableIncrement;
                }
                repeated = false;
                handler.postDelayed(whichPress, DELAY_MILLIS);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Runnable whichPress = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    whichPress = runnableDecrement;

                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_left;
                    whichPress = runnableIncrement;
                }
                handler.removeCallbacks(whichPress);
                if (repeated) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            return false;
        }
    }

    /**
     * Same press-and-hold logic as OnRightStepper, applied to the mid picker.
     */
    private class OnMidStepper implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                Runnable whichPress = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    whichPress = runnableDecrement;
                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    whichPress = runnableIncrement;
                }
                repeated = false;
                handler.postDelayed(whichPress, DELAY_MILLIS);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Runnable whichPress = null;
                if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_DECREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    whichPress = runnableDecrement;

                } else if (v.getTag() == TAG_NUMBER_STEPPER_ACTION_INCREMENT) {
                    whichStepper = swipeNumberPicker_mid;
                    whichPress = runnableIncrement;
                }
                handler.removeCallbacks(whichPress);
                if (repeated) {
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            return false;
        }
    }

}
