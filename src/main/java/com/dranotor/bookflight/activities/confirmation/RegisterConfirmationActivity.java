/*
 * Runs the registration confirmation screen. It takes a RegisterConfirmation from its intent,
 * sends the code the user types through RegisterConfirmationRepository once it passes validation,
 * and can request a new code. A countdown on timerHandler keeps the resend button disabled until
 * it runs out. Repository results appear in AlertDialogueBuilder dialogs tagged with an action
 * string. Only the success tag closes the activity with RESULT_OK. In onCreate, getDataFromIntent
 * must run before checkForResendCode, which reads the received object.
 */
package com.dranotor.bookflight.activities.confirmation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.register.RegisterConfirmationRepository;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.essetials.NetworkOperationSimulator;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.registerModels.RegisterConfirmation;
import com.dranotor.bookflight.models.validation.Validation;
import com.dranotor.bookflight.models.validation.ValidationImpl;

import org.parceler.Parcels;

/**
 * The activity is the listener for the repository, the alert dialogs, code validation and the
 * network simulator.
 */
public class RegisterConfirmationActivity extends AppCompatActivity implements RegisterConfirmationRepository.OnConfirmationRepositoryListener,
        AlertDialogueBuilder.OnAlertConfirmListener,
        Validation.RegistrationConfirmValidation,
        NetworkOperationSimulator.OnNetworkSimulatorListener {


    private final String TAG = "RegisterConfirmationAct";
    private String REMAINING_TIME = "REMAINING_TIME";

    /**
     * Tags passed to each dialog and returned in onAlertConfirmClicked, so the activity can tell
     * which dialog was confirmed.
     */
    private final String CONFIRMATION_SUCCESS = "CONFIRMATION_SUCCESS";
    private final String CONFIRMATION_FAILED = "CONFIRMATION_FAILED";
    private final String NO_ACTION_REQUIRED = "NO_ACTION_REQUIRED";

    private String phoneNumber;
    private SharedPrefManager sharedPrefManager;
    private RegisterConfirmationRepository repository;
    /**
     * Milliseconds left on the resend countdown. The first tick shows 00:59.
     */
    long timerLong = 59000;

    /**
     * One handler is shared by every timer started here, so the single
     * removeCallbacksAndMessages(null) in onDestroy cancels them all.
     */
    private final Handler timerHandler = new Handler();

    private RegisterConfirmation receivedRegisterConfirmationObject;

    /**
     * The extra key must match the one read in getDataFromIntent. The object is wrapped with
     * Parceler so it can travel in the Intent.
     */
    public static Intent createIntent(Context context, RegisterConfirmation registerConfirmation) {
        Intent intent = new Intent(context, RegisterConfirmationActivity.class);
        intent.putExtra("USER_REGISTRATION_KEY", Parcels.wrap(registerConfirmation));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        getDataFromIntent();
        initiateToolbar();
        setupSendCodeButton();
        setUpResendCodeButton();
        checkForResendCode();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped before the activity is torn down so no runnable touches its
        // views afterwards.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void checkForResendCode() {
        // A delayed confirmation requests a new code at once, which also starts the timer.
        // Otherwise only the countdown is started.
        if (receivedRegisterConfirmationObject.isDelayedConfirmUser()) {
            resendCode();
        } else {
            setUpTimer();
        }
    }

    private void getDataFromIntent() {
        Log.d(TAG, "getDataFromIntent: ");
        Intent intent = getIntent();
        if (intent != null) {
            // If there is no intent, the field stays null, and checkForResendCode reads it next.
            receivedRegisterConfirmationObject = Parcels.unwrap(intent.getParcelableExtra("USER_REGISTRATION_KEY"));
        }
    }

    private String getUserPhoneNumber() {
        phoneNumber = receivedRegisterConfirmationObject.getPhoneNumber();
        return phoneNumber;
    }

    private View getProgressBarLayout() {
        return findViewById(R.id.progressBarLayout);
    }


    private void initiateToolbar() {
        // Any exception while looking up or setting up the toolbar views is printed and skipped,
        // leaving the toolbar only partly set up.
        try {
            Toolbar myToolbar = findViewById(R.id.toolbar);
            ImageButton threeDots = myToolbar.findViewById(R.id.three_dots);
            threeDots.setVisibility(View.GONE);
            final ImageButton toolbarBackButton = myToolbar.findViewById(R.id.toolbar_navigation_btn);
            toolbarBackButton.setImageResource(R.drawable.ic_back);
            final TextView toolbarTitle = myToolbar.findViewById(R.id.title);
            toolbarTitle.setText(R.string.register_confirm);
            toolbarTitle.setTypeface(Utils.getBoldFont(this));
            toolbarBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * Traced from 59000: the tick at 1 s shows 00:59 and so on until the tick at 60 s shows 00:00
     * and sets the value to -1000. The tick at 61 s matches the -1000 check and turns the resend
     * button white and enabled.
     */
    private void setUpTimer() {
        final Handler handler = timerHandler;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (timerLong == -1000) {
                    // This clears every pending callback on the shared handler, including any
                    // other timer started by an earlier resend.
                    handler.removeCallbacksAndMessages(null);
                    getResendCodeButton().setEnabled(true);
                    getResendCodeButton().setTextColor(getResources().getColor(R.color.white));
                } else {
                    // The next tick is scheduled before the view is updated.
                    handler.postDelayed(this, 1000);
                    getTimerView().setText(formatTimerValue(timerLong));
                    timerLong -= 1000;
                }
            }

            private String formatTimerValue(long timerLong) {
                // Values under ten seconds get a leading zero: 5000 becomes "00:05" and 12000
                // becomes "00:12".
                if (timerLong < 10000)
                    return "00:0" + timerLong / 1000;
                else return "00:" + timerLong / 1000;


            }
        };
        handler.postDelayed(runnable, 1000);

    }


    private TextInputLayout getConfirmationCodeLayout() {
        return findViewById(R.id.confirmCodeLayout);
    }

    private String getConfirmationCode() {
        return getConfirmationCodeLayout().getEditText().getText().toString();
    }


    private Button getResendCodeButton() {
        return findViewById(R.id.resend_code);
    }

    private Button getSendCodeButton() {
        return findViewById(R.id.btnSendCode);
    }

    private TextView getTimerView() {
        return findViewById(R.id.txtTimer);
    }

    private void refreshSharedPrefrence() {
        if (sharedPrefManager == null)
            sharedPrefManager = new SharedPrefManager(this);
    }

    /**
     * The repository and its listener are created once, on the first send or resend, and reused
     * afterwards.
     */
    private void refreshRepository() {
        if (repository == null) {
            repository = new RegisterConfirmationRepository(this);
            repository.setOnConfirmationRepositoryListener(this);
        }
    }

    @Override
    public void onSuccess(String message) {
        Log.d(TAG, "onSuccess: ");
        getProgressBarLayout().setVisibility(View.GONE);
        // Every repository result re-enables the send button, which sendCode disabled while the
        // request was running.
        getSendCodeButton().setEnabled(true);
        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, message, 1);
        builder.setOnAlertConfirmListener(this, CONFIRMATION_SUCCESS);
        builder.show();
    }

    @Override
    public void onFailed(String error) {
        getProgressBarLayout().setVisibility(View.GONE);
        getSendCodeButton().setEnabled(true);
        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, error, 3);
        builder.setOnAlertConfirmListener(this, CONFIRMATION_FAILED);
        builder.show();
    }

    @Override
    public void onServerError() {
        getProgressBarLayout().setVisibility(View.GONE);
        getSendCodeButton().setEnabled(true);
        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", 2);
        builder.setOnAlertConfirmListener(this, CONFIRMATION_FAILED);
        builder.show();
    }

    @Override
    public void onResendCodeSuccess(String message) {
        // After a successful resend, the button stays gray and disabled; only the countdown turns
        // it back on.
        getResendCodeButton().setTextColor(getResources().getColor(R.color.gray));
        getProgressBarLayout().setVisibility(View.GONE);
        getResendCodeButton().setEnabled(false);
        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, message, 1);
        builder.setOnAlertConfirmListener(this, NO_ACTION_REQUIRED);
        builder.show();
    }

    @Override
    public void onAlertConfirmClicked(String actionDeterminer) {
        // Only CONFIRMATION_SUCCESS acts here; the failure and no-action tags do nothing in this
        // method.
        switch (actionDeterminer) {
            case CONFIRMATION_SUCCESS:
                getProgressBarLayout().setVisibility(View.GONE);
                getResendCodeButton().setEnabled(true);
                getSendCodeButton().setEnabled(true);
                // Reports success to the activity that started this screen before closing.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void setUpResendCodeButton() {
        Button resendCodeButton = getResendCodeButton();
        resendCodeButton.setTypeface(Utils.getBoldFont(this));
        resendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendCode();
            }
        });
    }

    private void resendCode() {
        // The countdown is reset to 59 s and a new handler is started on every resend. The button
        // stays disabled until the timer enables it.
        timerLong = 59000;
        setUpTimer();
        refreshRepository();
        // The phone number comes from the RegisterConfirmation received in the intent.
        repository.resendCode(getUserPhoneNumber());
        Utils.hideSoftKeyBoard(getResendCodeButton());
        getResendCodeButton().setEnabled(false);
        getProgressBarLayout().setVisibility(View.VISIBLE);
    }

    private void setupSendCodeButton() {
        Button sendCodeButton = getSendCodeButton();
        sendCodeButton.setTypeface(Utils.getFont(this));
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();

            }
        });
    }

    private void sendCode() {
        // The activity registers itself as the validator's callback, so a validation error comes
        // back through onValidateSentCode. The code is sent only when isConfirmCodeCorrect returns
        // true.
        ValidationImpl airTourValidation = new ValidationImpl(this);
        airTourValidation.setRegistrationConfirmValidation(this);
        if (airTourValidation.isConfirmCodeCorrect(getConfirmationCode())) {
            Utils.hideSoftKeyBoard(getSendCodeButton());
            getSendCodeButton().setEnabled(false);
            getProgressBarLayout().setVisibility(View.VISIBLE);
            refreshRepository();
            repository.sendCode(getConfirmationCode());
        }
    }

    @Override
    public void onValidateSentCode(String error) {
        if (error != null) {
            // A null error leaves the field unchanged; any other text is shown as the field's
            // error.
            getConfirmationCodeLayout().getEditText().setError(Utils.getSpannable(this, error, 12));
        }
    }

    @Override
    public void onCompleted(String result) {
        Log.d(TAG, "onCompleted: ");
        onSuccess(result);
    }
}
