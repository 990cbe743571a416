/*
 * Shows a non-cancelable dialogue_call_support dialog with an error message and two buttons. The
 * support button opens the dialer on a fixed tel: number through an ACTION_VIEW intent and leaves
 * the dialog open. The cancel button notifies OnSupportDialogueListener and dismisses. The cancel
 * handler calls the listener without a null check, so setOnSupportDialogueListener is expected to
 * run before cancel is tapped.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatDialog;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class CallSupportDialogueBuilder extends AppCompatDialog {
    private TextView errorMessage;
    private Button callWithSupport;
    private Button cancel;

    private OnSupportDialogueListener onSupportDialogueListener;

    public void setOnSupportDialogueListener(OnSupportDialogueListener onSupportDialogueListener) {
        this.onSupportDialogueListener = onSupportDialogueListener;
    }

    public CallSupportDialogueBuilder(Context context, String errorMessage) {
        super(context);
        init(context, errorMessage);
    }

    private void init(final Context context, String errorMessageText) {
        setContentView(R.layout.dialogue_call_support);
        // Goes through the override below, which always passes false.
        setCancelable(false);

        errorMessage = findViewById(R.id.txtMessage);
        errorMessage.setText(errorMessageText);

        callWithSupport = findViewById(R.id.btnSupport);
        callWithSupport.setTypeface(Utils.getFont(context));

        callWithSupport.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:5550100"));
                // Started from the Context given to the constructor; the dialog is not dismissed,
                // so it is still there when the user returns.
                context.startActivity(intent);
            }
        });

        cancel = findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onSupportDialogueListener.onCancelSupportClicked();
                dismiss();
            }
        });
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Ignores the argument, so a back press does not close the dialog.
        super.setCancelable(false);
    }

    public interface OnSupportDialogueListener {
        void onCancelSupportClicked();
    }
}
