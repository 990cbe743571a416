/*
 * Offers the dialog_buy choices of paying by credit or by cash, plus a temporary-booking option
 * that is made visible and clickable only when the stored reservation type is 2. Each option's
 * handler calls the matching OnBuyClickListener method and then dismisses. The handlers call the
 * listener without a null check, so setOnBuyClickListener is expected to run before any option is
 * tapped. setCancelable is forced to false, so the user cannot cancel the dialog.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;

public class BuyDialogueBuilder extends AppCompatDialog {


    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }
    private OnBuyClickListener onBuyClickListener;

    public BuyDialogueBuilder(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void show() {
        super.show();
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_buy);
        // The reservation type is read once while building; a later change to it does not show or
        // hide the temporary-booking option of a dialog that already exists.
        SharedPrefManager sharedPrefrencesManager = new SharedPrefManager(context);
        TextView textViewCreditBuy = findViewById(R.id.text_view_credit_buy);
        textViewCreditBuy.setOnClickListener(new OnBuybyCredit());
        TextView textViewCashBuy = findViewById(R.id.text_view_cash_buy);
        textViewCashBuy.setOnClickListener(new OnBuybyCash());
        TextView textViewTempBook = findViewById(R.id.text_view_temp_book);

        if(sharedPrefrencesManager.getReservationType()==2) {
            textViewTempBook.setVisibility(View.VISIBLE);
            textViewTempBook.setOnClickListener(new OnTempBook());
        }
    }

    public BuyDialogueBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Unlike the other two constructors this one does not call init, so no content view or click
     * handlers are set.
     */
    protected BuyDialogueBuilder(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Passes false whatever the caller asks for.
        super.setCancelable(false);
    }

    public interface OnBuyClickListener {
        void onByCashClicked();

        void onByCreditClicked();

        void onTempBookClicked();
    }

    private class OnBuybyCredit implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View v) {
            // Notifies before dismissing, so the listener runs while the dialog is still showing.
            onBuyClickListener.onByCreditClicked();
            BuyDialogueBuilder.this.dismiss();
        }
    }

    private class OnBuybyCash implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View v) {
            onBuyClickListener.onByCashClicked();
            BuyDialogueBuilder.this.dismiss();
        }
    }

    private class OnTempBook implements android.view.View.OnClickListener {
        @Override
        public void onClick(android.view.View v) {
            onBuyClickListener.onTempBookClicked();
            BuyDialogueBuilder.this.dismiss();
        }
    }
}
