/*
 * Holds the discount-code part of a passenger screen. A checkbox shows or hides a code field, and
 * the field's text is cached and reported to a listener. Ticking the box shows the field and
 * reports the cached code. Unticking reports that there is no code, then hides the field. Edits
 * are reported only while the box is ticked. scrollToDiscountIdBox brings the field into view, and
 * setDiscountIdSetError shows a message on it.
 */
package com.dranotor.bookflight.activities.passenger.viewholders;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;

import com.dranotor.bookflight.R;

public class PassngerActivity_VH extends RecyclerView.ViewHolder {
    private EditText edtDiscountId;
    private ScrollView scrollView;
    private CheckBox chkboxDiscountId;
    /**
     * Starts empty, so ticking the box before typing reports "".
     */
    private String strDiscountId = "";
    /**
     * When this is null, checkbox and text changes still show or hide the field and update the
     * cache, but nothing is reported.
     */
    private OnPassengerAVHListener onPassengerAVHListener;

    public PassngerActivity_VH(View itemView) {
        super(itemView);
        // The watchers are attached here, so changes made before a listener is set still update
        // the field's visibility and the cached text.
        chkboxDiscountId = (CheckBox) itemView.findViewById(R.id.chkboxDiscountId);
        chkboxDiscountId.setOnCheckedChangeListener(new OnDiscountCheckBoxChangedListener());
        edtDiscountId = (EditText) itemView.findViewById(R.id.edtDiscountId);
        edtDiscountId.addTextChangedListener(new OnDiscountIdChangedListener());
        scrollView = (ScrollView) itemView.findViewById(R.id.scrollView);
    }

    public void scrollToDiscountIdBox() {
        // Posting runs the scroll after work already queued on the view, such as the layout of a
        // field that has just been made visible, so getBottom uses its laid-out position.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, edtDiscountId.getBottom());
            }
        });
    }

    /**
     * Shows the text as an error on the code field. Passing null clears it.
     */
    public void setDiscountIdSetError(String err){
        edtDiscountId.setError(err);
    }

    public void setOnPassengerAVHListener(OnPassengerAVHListener onPassengerAVHListener) {
        this.onPassengerAVHListener = onPassengerAVHListener;
    }

    private class OnDiscountIdChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is cached even while the box is unticked, so ticking later reports the
            // latest text.
            strDiscountId = s.toString();
            if (chkboxDiscountId.isChecked() && onPassengerAVHListener != null)
                onPassengerAVHListener.onYesDiscountId(strDiscountId);

        }
    }

    private class OnDiscountCheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The listener gets the text cached when the box is ticked. Later edits are
            // reported again while the box stays ticked.
            if (isChecked) {
                edtDiscountId.setVisibility(View.VISIBLE);
                if (onPassengerAVHListener != null)

                    onPassengerAVHListener.onYesDiscountId(strDiscountId);

            } else {
                // The listener hears about the unticked box before the field is hidden.
                if (onPassengerAVHListener != null)
                    onPassengerAVHListener.onNoDisCountId();
                edtDiscountId.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onYesDiscountId fires on every edit while the box is ticked, so it can be called once per
     * keystroke.
     */
    public interface OnPassengerAVHListener {
        void onYesDiscountId(String discountId);

        void onNoDisCountId();
    }

}
