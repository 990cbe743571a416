/*
 * Shows one of two non-cancelable layouts chosen by typeOfDialogue: value 1 shows the old and new
 * price with confirm and cancel buttons, and value 2 shows a single button. Each button reports to
 * the OnPriceChangedListener and then dismisses the dialog, so the listener must be set before a
 * button is tapped.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;

public class PriceChangedDialogueBuilder extends AppCompatDialog {
    
    private OnPriceChangedListener onPriceChangedListener;
    private TextView oldPrice;
    private TextView newPrice;

    public interface OnPriceChangedListener {
        void onPriceChangedConfirm();
        void onPriceChangedCancel();
    }

    public void setOnPriceChangedListener(OnPriceChangedListener onPriceChangedListener) {
        this.onPriceChangedListener = onPriceChangedListener;
    }

    public PriceChangedDialogueBuilder(Context context, String oldPriceString, String newPriceString, int typeOfDialogue) {
        super(context);
        // Any other value sets no content view.
        switch (typeOfDialogue) {
            case 1:
                initSucceed(context,oldPriceString, newPriceString);
                break;
            case 2:
                initFailed();
                break;
        }

    }


    /**
     * Ignores flag and always passes false, so the back key cannot cancel the dialog and only its
     * buttons close it.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(false);
    }

    private void initFailed() {
        setContentView(R.layout.price_changed_dialogue_failed);
        Button confrim = (Button) this.findViewById(R.id.btnConfirm);
        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failed layout's only button reports a cancel, not a confirm.
                onPriceChangedListener.onPriceChangedCancel();
                PriceChangedDialogueBuilder.this.dismiss();
            }
        });
    }

    private void initSucceed(Context context, String oldPriceString, String newPriceString) {
        setContentView(R.layout.price_changed_dialogue_succeed);

        // Confirm and cancel are cast to TextView in this layout, unlike the Button in the failed
        // layout.
        TextView confrim = (TextView) this.findViewById(R.id.btnConfirm);
        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPriceChangedListener.onPriceChangedConfirm();

                PriceChangedDialogueBuilder.this.dismiss();
            }
        });

        TextView cancel = (TextView) this.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPriceChangedListener.onPriceChangedCancel();
                PriceChangedDialogueBuilder.this.dismiss();
            }
        });

        oldPrice = (TextView) findViewById(R.id.oldPrice);
        oldPrice.setText(String.valueOf(oldPriceString));
        newPrice = (TextView) findViewById(R.id.newPrice);
        newPrice.setText(String.valueOf(newPriceString));

        // Both strings must hold plain integers, or Integer.parseInt throws NumberFormatException.
        // A lower new price shows green, for example old 500 and new 450; an equal or higher price
        // shows red.
        int newPriceInt = Integer.parseInt(newPriceString);
        int oldPriceInt = Integer.parseInt(oldPriceString);
        if (newPriceInt < oldPriceInt){
            newPrice.setTextColor(context.getResources().getColor(R.color.green));
        }else {
            newPrice.setTextColor(context.getResources().getColor(R.color.red));

        }


    }


}
