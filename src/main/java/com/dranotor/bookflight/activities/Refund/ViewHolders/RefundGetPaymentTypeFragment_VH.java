/*
 * Collects the two choices of the refund payment-type step. One radio group picks the fine type (1
 * with fine, 2 fineless) and the other picks the payment route (1 through bank, 2 through credit);
 * each is stored as a code, with -1 meaning no choice yet. Once both groups have a selection, each
 * later change in either group calls onEnoughInfoSelected, which the owner can use to enable the
 * next button through setNextButtonEnablingStatus. The next and former buttons forward to the same
 * listener, and the owner reads the codes through the getters. Visibility setters let it show a
 * loader or hide options.
 */
package com.dranotor.bookflight.activities.Refund.ViewHolders;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.tuyenmonkey.mkloader.MKLoader;

public class RefundGetPaymentTypeFragment_VH extends RecyclerView.ViewHolder {
    //region Private Properties
    //region Ui References

    private RadioGroup fine_type, payment_type;
    private LinearLayout payment_options_layout, buttons;
    private RadioButton refund_with_fine, refund_fineless, refund_through_bank, refund_through_credit;
    private Button next_step, former_step;
    private MKLoader progress_bar;

    /**
     * Each flag turns true on the first selection in its group and is never reset, so one pick per
     * group is enough to start the notifications.
     */
    private boolean isFineTypeChecked = false, isRefundTypeChecked = false;
    //endregion

    private OnGetPaymentTypeViewsClickListener onGetPaymentTypeViewsClickListener;
    /**
     * Both codes start at -1 and take only 1 or 2 once the matching radio button is picked.
     */
    private int refund_method_type = -1, refund_payment_type = -1;
    //endregion

    public RefundGetPaymentTypeFragment_VH(View itemView) {
        super(itemView);

        fine_type = (RadioGroup) itemView.findViewById(R.id.fine_types);
        fine_type.setOnCheckedChangeListener(new FineTypesCheckedChangeListener());

        payment_type = (RadioGroup) itemView.findViewById(R.id.paymentTypes);
        payment_type.setOnCheckedChangeListener(new PaymentTypesCheckedChangeListener());


        refund_with_fine = (RadioButton) itemView.findViewById(R.id.rdb_refund_fine);
        refund_with_fine.setTypeface(Utils.getFont(itemView.getContext()));
        refund_fineless = (RadioButton) itemView.findViewById(R.id.rdb_credit_fineless);
        refund_fineless.setTypeface(Utils.getFont(itemView.getContext()));

        refund_through_bank = (RadioButton) itemView.findViewById(R.id.rdb_bank_refund);
        refund_through_bank.setTypeface(Utils.getFont(itemView.getContext()));
        refund_through_credit = (RadioButton) itemView.findViewById(R.id.rdb_credit_refund);
        refund_through_credit.setTypeface(Utils.getFont(itemView.getContext()));

        progress_bar = (MKLoader) itemView.findViewById(R.id.progress_bar_refund_get_payment_type);

        payment_options_layout = (LinearLayout) itemView.findViewById(R.id.payments_options_layout);
        buttons = (LinearLayout) itemView.findViewById(R.id.getPaymentTypeLayout);

        next_step = (Button) itemView.findViewById(R.id.btnNextStep_getpayment_type);
        next_step.setTypeface(Utils.getFont(itemView.getContext()));
        former_step = (Button) itemView.findViewById(R.id.btnFormerStep_getpayment_type);
        former_step.setTypeface(Utils.getFont(itemView.getContext()));
        // Only the former button gets its listener here; the next button does nothing until
        // setNextButtonEnablingStatus is first called.
        former_step.setOnClickListener(new FormerClickListener());
    }

    /**
     * The background drawable is the caller's way of showing the enabled or disabled look. A fresh
     * click listener is attached on every call, before setClickable, because setOnClickListener
     * makes a view clickable.
     */
    public void setNextButtonEnablingStatus(boolean en_dis,Drawable drawable) {
        next_step.setOnClickListener(new NextStepClickListener());
        next_step.setClickable(en_dis);
        next_step.setBackgroundDrawable(drawable);
    }

    public void setOnGetPaymentTypeViewsClickListener(OnGetPaymentTypeViewsClickListener onGetPaymentTypeViewsClickListener) {
        this.onGetPaymentTypeViewsClickListener = onGetPaymentTypeViewsClickListener;
    }

    public void setProgressBarVisibilityStatus(int status) {
        progress_bar.setVisibility(status);
    }

    public void setPaymentOptionsLayoutVisibilityStatus(int status) {
        payment_options_layout.setVisibility(status);
    }

    public void setRefund_finelessVisibilityStatus(int status) {
        refund_fineless.setVisibility(status);
    }

    public void setButtonsLayoutVisibilityStatus(int status) {
        buttons.setVisibility(status);
    }

    /**
     * Returns the fine-group code, not the payment route: 1 with fine, 2 fineless, -1 before a
     * choice.
     */
    public int getRefundType() {
        return refund_method_type;
    }

    public int getRefund_payment_type() {
        return refund_payment_type;
    }

    public void setRefund_through_bankVisibilityStatus(int status) {
        refund_through_bank.setVisibility(status);
    }

    public boolean isFineTypeChecked() {
        return isFineTypeChecked;
    }

    public boolean isRefundTypeChecked() {
        return isRefundTypeChecked;
    }

    final public class PaymentTypesCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // The check runs before this change is recorded. For example, picking with fine first
            // finds no route chosen and stays silent; picking through bank afterwards finds the
            // fine flag set and notifies, while getters read inside that callback still give the
            // route from before this change.
            if(isFineTypeChecked() && onGetPaymentTypeViewsClickListener != null)
                onGetPaymentTypeViewsClickListener.onEnoughInfoSelected();

            // 1 = through bank, 2 = through credit
            if (i == refund_through_bank.getId()) {
                // An id that matches neither button, such as the -1 a cleared RadioGroup reports,
                // leaves the flag and code unchanged.
                isRefundTypeChecked = true;
                refund_payment_type = 1;
            } else if (i == refund_through_credit.getId()) {
                isRefundTypeChecked = true;
                refund_payment_type = 2;
            }
        }
    }

    final public class FineTypesCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Mirrors the payment listener: whichever group is picked second triggers the
            // notification, and every later change in either group triggers it again.
            if(isRefundTypeChecked() && onGetPaymentTypeViewsClickListener != null)
                onGetPaymentTypeViewsClickListener.onEnoughInfoSelected();

            // 1 = with fine, 2 = fineless
            if (i == refund_with_fine.getId()) {
                isFineTypeChecked = true;
                refund_method_type = 1;
            } else if (i == refund_fineless.getId()) {
                isFineTypeChecked = true;
                refund_method_type = 2;
            }
        }
    }

    private class NextStepClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Clicks are ignored while no listener is set.
            if (onGetPaymentTypeViewsClickListener != null)
                onGetPaymentTypeViewsClickListener.onNextClicked();
        }
    }

    private class FormerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (onGetPaymentTypeViewsClickListener != null)
                onGetPaymentTypeViewsClickListener.onFormerClicked();
        }
    }

    /**
     * onEnoughInfoSelected comes from either radio listener, while the other two methods come from
     * the buttons.
     */
    public interface OnGetPaymentTypeViewsClickListener {
        void onNextClicked();
        void onFormerClicked();
        void onEnoughInfoSelected();
    }
}
