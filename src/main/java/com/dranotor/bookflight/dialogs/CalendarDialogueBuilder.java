/*
 * Presents a titleless calendar_dialog whose DatePicker is bounded by a mode passed to the
 * constructor, and reports the chosen date through OnDialogClickListener. init requests the
 * no-title window feature before setContentView, the order Android requires for window features.
 * show(SimpleDate) preselects a date when one is given and then shows the dialog. Confirm packs
 * year, month and day into a new SimpleDate while cancel only notifies; both dismiss, with or
 * without a listener.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.calendar.SimpleDate;
import com.dranotor.bookflight.essetials.Utils;

import java.util.Calendar;

public class CalendarDialogueBuilder extends AppCompatDialog {

    private DatePicker datePicker;
    Button confirm, cancel;
    private OnDialogClickListener onDialogClickListener;

    public CalendarDialogueBuilder(Context context, int Expiry_Or_Birth) {
        super(context);
        init(context, Expiry_Or_Birth);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }


    private void init(Context context, int expiry_Or_birth) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar_dialog);

        datePicker = findViewById(R.id.date_picker);
        setMinOrMaxDate(expiry_Or_birth);

        TextView title = findViewById(R.id.dialog_title);
        title.setTypeface(Utils.getFont(context));

        confirm = findViewById(R.id.confirm);
        confirm.setTypeface(Utils.getFont(context));
        confirm.setOnClickListener(new OnConfirmClickListener());

        cancel = findViewById(R.id.cancel);
        cancel.setTypeface(Utils.getFont(context));
        cancel.setOnClickListener(new OnCancelClickListener());

    }


    /**
     * Any mode other than 1 or 2 leaves the picker unbounded. The bound comes from the current
     * moment with HOUR, MINUTE, SECOND and MILLISECOND set to 0, passed to the picker as epoch
     * milliseconds.
     */
    private void setMinOrMaxDate(int Expiry_Or_birth) {

        // 1 = birth date (max today), 2 = passport expiry (min today)
        switch (Expiry_Or_birth) {
            case 1:
                Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.HOUR, 0);
                maxDate.set(Calendar.MINUTE, 0);
                maxDate.set(Calendar.SECOND, 0);
                maxDate.set(Calendar.MILLISECOND, 0);
                datePicker.setMaxDate(maxDate.getTimeInMillis());
                break;
            case 2:
                Calendar minDate = Calendar.getInstance();
                minDate.set(Calendar.HOUR, 0);
                minDate.set(Calendar.MINUTE, 0);
                minDate.set(Calendar.SECOND, 0);
                minDate.set(Calendar.MILLISECOND, 0);
                datePicker.setMinDate(minDate.getTimeInMillis());
                break;
        }
    }


    public void show(SimpleDate simpleDate) {

        if (simpleDate != null) {
            // The month is passed unchanged, so SimpleDate follows DatePicker's zero-based months:
            // 0 is January and 11 is December; a null date keeps the picker on its current value.
            datePicker.updateDate(simpleDate.year, simpleDate.month, simpleDate.dayOfMonth);
        }
        show();
    }

    private class OnConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A new SimpleDate on every confirm, so the listener may keep it; the view argument
            // passed with it is null.
            SimpleDate simpleDate = new SimpleDate();
            simpleDate.year = datePicker.getYear();
            simpleDate.month = datePicker.getMonth();
            simpleDate.dayOfMonth = datePicker.getDayOfMonth();

            if (onDialogClickListener != null) {
                onDialogClickListener.onCalendarConfirmClicked(null, simpleDate);
            }
            dismiss();
        }
    }

    private class OnCancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onCalendarCancelClicked();
            }

            dismiss();
        }
    }

    /**
     * Lets the owner detach its listener; later clicks then only dismiss the dialog.
     */
    public void setListenerNull() {
        onDialogClickListener = null;
    }

    public interface OnDialogClickListener {
        void onCalendarCancelClicked();

        /**
         * view is null when called from this dialog's confirm button.
         */
        void onCalendarConfirmClicked(View view, SimpleDate simpleDate);
    }
}
