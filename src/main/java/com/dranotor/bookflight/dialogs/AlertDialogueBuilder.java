/*
 * Builds a non-cancelable alert dialog from alert_dialog_layout showing a message, a Lottie
 * animation picked by an integer type, and a confirm button. The three-argument constructor picks
 * the String or SpannableStringBuilder init by the message's runtime type. Both inits set the
 * content view first, because the findViewById calls that follow need it. Confirming calls the
 * listener, if one is set, with the tag stored alongside it, then dismisses. The one-argument
 * constructor leaves the content unset until init is called.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class AlertDialogueBuilder extends AppCompatDialog {

    private LottieAnimationView alertLottie;
    private TextView txtMessage;
    private Button button;

    private OnAlertConfirmListener onAlertConfirmListener;
    private String alertDialogueTAG;

    /**
     * The tag travels with the listener and is handed back on confirm, so one listener can tell
     * several alerts apart; this may run after init because the click handler reads both fields at
     * click time.
     */
    public void setOnAlertConfirmListener(OnAlertConfirmListener onAlertConfirmListener ,
                                          String alertDialogueTAG) {
        this.onAlertConfirmListener = onAlertConfirmListener;
        this.alertDialogueTAG = alertDialogueTAG;
    }

    public AlertDialogueBuilder(Context context) {
        super(context);
    }

    public AlertDialogueBuilder(Context context, Object message, int alertType) {
        super(context);
        // Anything that is not a String goes to the builder overload: a null message passes the
        // cast and falls back to the please_try_again text, while some other CharSequence type
        // makes the cast throw.
        if (message instanceof String) {
            init(context, (String) message, alertType);
        } else {
            init(context, (SpannableStringBuilder) message, alertType);
        }
    }


    /**
     * Public so a dialog built with the one-argument constructor can be filled in; a null or empty
     * message shows the please_try_again string instead.
     */
    public void init(Context context, String message, int alertType) {
        setContentView(R.layout.alert_dialog_layout);

        bindAlertLottie(alertType);

        setCancelable(false);

        txtMessage = findViewById(R.id.txtMessage);
        if (TextUtils.isEmpty(message)) {
            txtMessage.setText(context.getString(R.string.please_try_again));
        } else {
            txtMessage.setText(message);
        }

        button = findViewById(R.id.btnConfirm);
        button.setTypeface(Utils.getFont(context));

        // Dismisses even when no listener has been set.
        button.setOnClickListener(view -> {
            if (onAlertConfirmListener != null) {
                onAlertConfirmListener.onAlertConfirmClicked(alertDialogueTAG);
            }
            dismiss();
        });
    }


    /**
     * Same steps as the String version; TextUtils.isEmpty takes the builder as a CharSequence, so
     * an empty builder also falls back to please_try_again.
     */
    private void init(Context context, SpannableStringBuilder message, int alertType) {
        setContentView(R.layout.alert_dialog_layout);

        bindAlertLottie(alertType);

        setCancelable(false);

        txtMessage = findViewById(R.id.txtMessage);
        if (TextUtils.isEmpty(message)) {
            txtMessage.setText(context.getString(R.string.please_try_again));
        } else {
            txtMessage.setText(message);
        }

        button = findViewById(R.id.btnConfirm);
        button.setTypeface(Utils.getFont(context));

        button.setOnClickListener(view -> {
            if (onAlertConfirmListener != null) {
                onAlertConfirmListener.onAlertConfirmClicked(alertDialogueTAG);
            }
            dismiss();
        });
    }

    /**
     * A type outside 1 to 3 hides the animation view, and playAnimation is still called on it
     * after the switch.
     */
    private void bindAlertLottie(int alertType) {

        alertLottie = findViewById(R.id.alert_dialog_lottie);

        // 1 = success, 2 = error, 3 = warning
        switch (alertType) {
            case 1:
                alertLottie.setAnimation("success.json");
                break;
            case 2:
                alertLottie.setAnimation("error.json");
                break;
            case 3:
                alertLottie.setAnimation("warning.json");
                break;
            default:
                alertLottie.setVisibility(View.GONE);
                break;
        }

        alertLottie.playAnimation();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Ignores the argument and always passes false, so a back press or a touch outside does
        // not close the dialog.
        super.setCancelable(false);
    }

    public interface OnAlertConfirmListener {
        void onAlertConfirmClicked(String alertDialogueTAG);
    }
}
