/*
 * Registers a user by mobile number and password. ValidationImpl checks the input and reports
 * field errors through the onValidate callbacks. Valid input is sent as a RegisterRequest through
 * RegistrationRepository while a progress layout is shown and the button is disabled. Each
 * repository callback restores the UI and opens an AlertDialogueBuilder tagged with an action
 * string. Confirming a success or unconfirmed dialog opens RegisterConfirmationActivity for
 * result, and that result is passed straight back to this activity's caller. Views are looked up
 * with findViewById on each use rather than kept in fields.
 */
package com.dranotor.bookflight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.confirmation.RegisterConfirmationActivity;
import com.dranotor.bookflight.controller.register.RegistrationRepository;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.registerModels.RegisterConfirmation;
import com.dranotor.bookflight.models.registerModels.RegisterRequest;
import com.dranotor.bookflight.models.validation.Validation;
import com.dranotor.bookflight.models.validation.ValidationImpl;

public class RegistrationWithMobileActivity extends AppCompatActivity implements Validation.RegistrationValidation,
        RegistrationRepository.OnRegistrationRepositoryListener,
        AlertDialogueBuilder.OnAlertConfirmListener {
    /**
     * The three action tags are final Strings initialised with literals. That makes them
     * compile-time constants, which lets onAlertConfirmClicked use them as switch case labels.
     */
    private final String TAG = "AirTourRegistration";
    private final String REGISTRATION_SUCCESS = "REGISTRATION_SUCCESS";
    private final String REGISTRATION_UNCONFIRMED = "REGISTRATION_UNCONFIRMED";
    private final String NO_ACTION_REQUIRED = "NO_ACTION_REQUIRED";

    /**
     * Callers use this to start the screen, typically for a result, since this activity always
     * finishes with a result code.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RegistrationWithMobileActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeraction_with_mobile);
        initiateToolbar();
        setUpFields();
    }

    /**
     * If any toolbar view is missing, the exception is printed and the screen still opens,
     * possibly without a working back button.
     */
    private void initiateToolbar() {
        try {
            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);

            ImageButton three_dots = (ImageButton) myToolbar.findViewById(R.id.three_dots);
            three_dots.setVisibility(View.GONE);
            ImageButton ic_back = (ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn);
            ic_back.setImageResource(R.drawable.ic_back);

            TextView title = (TextView) myToolbar.findViewById(R.id.title);
            title.setText(R.string.register);
            title.setTypeface(Utils.getBoldFont(this));

            ic_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    private View getProgressBarLayout() {
        return findViewById(R.id.progressBarLayout);
    }

    private void setUpFields() {
        Button btnRegister = getRegistrationButton();
        btnRegister.setTypeface(Utils.getBoldFont(this));
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerValidation();
            }
        });
    }

    /**
     * Hides the keyboard first so the field errors are visible. The validator reports problems
     * through the onValidate callbacks, and register runs only when every field passes.
     */
    private void registerValidation() {
        Utils.hideSoftKeyBoard(getRegistrationButton());
        ValidationImpl airTourValidation = new ValidationImpl(this);
        airTourValidation.setRegistrationValidation(this);
        if (airTourValidation.isUserRegistrationInfoValid(getUserPhoneNumber(), getPassword(), getConfirmPassword()))
            register();

    }

    /**
     * Shows the progress layout and disables the button so a second submission cannot start. Every
     * repository callback hides and re-enables them again.
     */
    private void register() {
        getProgressBarLayout().setVisibility(View.VISIBLE);
        getRegistrationButton().setEnabled(false);

        RegistrationRepository registrationRepository = new RegistrationRepository(this);
        registrationRepository.setOnRegistrationRepositoryListener(this);
        registrationRepository.register(createRegisterRequest());
    }

    /**
     * Carries the phone number, the password and the push token as user id. The confirm-password
     * field is read only during validation.
     */
    private RegisterRequest createRegisterRequest() {
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setCellPhone(getUserPhoneNumber());
        registerRequest.setPassword(getPassword());
        registerRequest.setConfirmPassword(getPassword());
        registerRequest.setUserId(new SharedPrefManager(this).getPushToken());
        return registerRequest;
    }

    private Button getRegistrationButton() {
        return (Button) findViewById(R.id.btnRegister);
    }

    @Override
    public void onValidatePhoneNumber(String errorMessage) {
        Log.d(TAG, "onValidatePhoneNumber: ");
        if (errorMessage != null) {
            getUserPhoneNumberLayout().getEditText().setError(Utils.getSpannable(this, errorMessage, 12));
        }
    }

    @Override
    public void onValidatePassword(String errorMessage) {
        Log.d(TAG, "onValidatePassword: ");
        if (errorMessage != null) {
            getPasswordLayout().getEditText().setError(Utils.getSpannable(this, errorMessage, 12));
        }
    }

    private String getUserPhoneNumber() {
        // Reads the text from the EditText inside the layout. A layout with no EditText would
        // throw here.
        return ((TextInputLayout) findViewById(R.id.userPhoneNumber)).getEditText().getText().toString();

    }

    private String getPassword() {
        return ((TextInputLayout) findViewById(R.id.passLayout)).getEditText().getText().toString();

    }

    private String getConfirmPassword() {
        return ((TextInputLayout) findViewById(R.id.confirmPassLayout)).getEditText().getText().toString();

    }

    private TextInputLayout getUserPhoneNumberLayout() {
        return ((TextInputLayout) findViewById(R.id.userPhoneNumber));

    }

    private TextInputLayout getPasswordLayout() {
        return (TextInputLayout) findViewById(R.id.passLayout);

    }

    @Override
    public void onSuccess(String successMessage) {

        SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
        sharedPrefManager.setPhone(getUserPhoneNumber());
        sharedPrefManager.setPassword(getPassword());

        getProgressBarLayout().setVisibility(View.GONE);
        getRegistrationButton().setEnabled(true);

        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, successMessage, 1);
        builder.setOnAlertConfirmListener(this, REGISTRATION_SUCCESS);
        builder.show();

    }

    @Override
    public void onUnConfirmedUser(String errorMessage) {
        Log.d(TAG, "onUnConfirmedUser: ");
        getProgressBarLayout().setVisibility(View.GONE);
        getRegistrationButton().setEnabled(true);

        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, errorMessage, 3);
        builder.setOnAlertConfirmListener(this, REGISTRATION_UNCONFIRMED);
        builder.show();

    }

    @Override
    public void onFailure(String errorMessage) {
        Log.d(TAG, "onFailure: ");
        getProgressBarLayout().setVisibility(View.GONE);
        getRegistrationButton().setEnabled(true);

        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, errorMessage, 3);
        builder.setOnAlertConfirmListener(this, NO_ACTION_REQUIRED);
        builder.show();

    }

    @Override
    public void onServerError() {
        Log.d(TAG, "onServerError: ");
        getProgressBarLayout().setVisibility(View.GONE);
        getRegistrationButton().setEnabled(true);

        // Shows a fixed message with dialog type 2, used only for server errors.
        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", 2);
        builder.setOnAlertConfirmListener(this, NO_ACTION_REQUIRED);
        builder.show();

    }

    @Override
    public void onAlertConfirmClicked(String actionDeterminer) {
        Log.d(TAG, "onAlertConfirmClicked: ");
        switch (actionDeterminer) {
            case REGISTRATION_SUCCESS:
                RegisterConfirmation registerConfirmation = new RegisterConfirmation(getUserPhoneNumber(), false);
                startActivityForResult(RegisterConfirmationActivity.createIntent(this, registerConfirmation), 1000);
                break;
            case REGISTRATION_UNCONFIRMED:
                RegisterConfirmation regConfirm = new RegisterConfirmation(getUserPhoneNumber(), true);
                startActivityForResult(RegisterConfirmationActivity.createIntent(this, regConfirm), 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();

    }
}
