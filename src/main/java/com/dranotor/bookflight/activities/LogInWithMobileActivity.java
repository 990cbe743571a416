/*
 * Runs the phone-and-password login screen and reports success to its caller with RESULT_OK before
 * closing. A login button tap goes through validation, then a RawRequest, and that request answers
 * through one of three callbacks: success, failure or unconfirmed user. An unconfirmed user is
 * offered the confirmation screen, and a new user can open the registration screen. Both screens
 * come back through onActivityResult, which refills the fields from shared preferences and clicks
 * login again. Saved values reach the fields only through the lazily created SharedPrefManager.
 */
package com.dranotor.bookflight.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.confirmation.RegisterConfirmationActivity;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.registerModels.RegisterConfirmation;
import com.dranotor.bookflight.models.validation.Validation;
import com.dranotor.bookflight.models.validation.ValidationImpl;
import com.dranotor.bookflight.requests.RawRequest;

@SuppressWarnings("ALL")
public class LogInWithMobileActivity extends AppCompatActivity
        implements Validation.LogInValidation, RawRequest.TokenListener,
        RawRequest.OnUnconfirmedUserListener, AlertDialogueBuilder.OnAlertConfirmListener {
    private final String TAG = "LogInWithMobileActivity";

    /**
     * Created lazily by refreshSharedPrefManager. Every method here that reads or writes
     * preferences calls that method first, so the field is never used while null.
     */
    private SharedPrefManager sharedPrefManager;

    public static Intent createIntent(Context context) {
        return new Intent(context, LogInWithMobileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar and field setup, because both look their views
        // up by id in it.
        setContentView(R.layout.activity_log_in_with_mobile);

        refreshSharedPrefManager();

        initiateToolbar();

        setUpFields();
    }



    private void initiateToolbar() {
        // If a toolbar view is missing, the exception is printed and the rest of the toolbar setup
        // is skipped, so the screen still opens.
        try {
            Toolbar myToolbar = findViewById(R.id.toolbar);

            //**************** hide three_dots ***********
            ImageButton button = myToolbar.findViewById(R.id.three_dots);
            button.setVisibility(View.GONE);
            //********************************************

            ImageButton btnBack = myToolbar.findViewById(R.id.toolbar_navigation_btn);
            btnBack.setImageResource(R.drawable.ic_back);

            TextView txtTitle = myToolbar.findViewById(R.id.title);
            txtTitle.setText(R.string.login);
            txtTitle.setTypeface(Utils.getBoldFont(this));

            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void setUpFields() {
        initiateFields();
        bindLogInButton();
        setUpRegisterButton();
        setUpForgetPasswordButton();
    }

    /**
     * Fills both fields only when the stored phone differs from the literal FIELD_IS_EMPTY.
     * Otherwise the fields keep whatever they already hold. The password is read from preferences
     * only in that same case.
     */
    private void initiateFields() {
        refreshSharedPrefManager();
        String phone = sharedPrefManager.getPhone();
        if (!phone.equals("FIELD_IS_EMPTY")){
            getUserPhoneNumberLayout().getEditText().setText(phone);
            getPasswordLayout().getEditText().setText(sharedPrefManager.getPassword());
        }
    }

    /**
     * Registers this activity as the LogInValidation listener, whose callbacks put error text on
     * the fields. The request is started only when the whole phone and password pair passes
     * validation.
     */
    private void loginValidation() {
        ValidationImpl airTourLogInValidation = new ValidationImpl(this);
        airTourLogInValidation.setLogInValidation(this);

        if (airTourLogInValidation.isUserLogInInfoValid(getUserPhoneNumber(), getPassword())) {
            login(getUserPhoneNumber());
        }
    }


    /**
     * The phone number is sent as the user name.
     */
    private void login(String userName) {
        Utils.hideSoftKeyBoard(getLoginButton());
        getProgressBarLayout().setVisibility(View.VISIBLE);
        // The button stays disabled while the request is in flight, so a second tap cannot start a
        // parallel request. Each of the three result callbacks hides the progress bar and enables
        // the button again.
        getLoginButton().setEnabled(false);
        // This activity is set as both the token listener and the unconfirmed-user listener before
        // execute, so every possible outcome reaches it.
        RawRequest tokenRequest = new RawRequest(this, userName, getPassword());
        tokenRequest.setListener(this);
        tokenRequest.setOnUnconfirmedUserListener(this);
        tokenRequest.execute();
    }

    private void refreshSharedPrefManager() {
        if (sharedPrefManager == null)
            sharedPrefManager = new SharedPrefManager(this);
    }

    /**
     * Reads the current text of the field on each call, so later callbacks see what the user has
     * typed since.
     */
    private String getUserPhoneNumber() {
        return ((TextInputLayout) findViewById(R.id.userPhoneNumber)).getEditText().getText().toString();
    }

    private String getPassword() {
        return ((TextInputLayout) findViewById(R.id.passLayout)).getEditText().getText().toString();
    }

    private TextInputLayout getUserPhoneNumberLayout() {
        return (TextInputLayout) findViewById(R.id.userPhoneNumber);
    }

    private TextInputLayout getPasswordLayout() {
        return (TextInputLayout) findViewById(R.id.passLayout);
    }

    private Button getLoginButton() {
        return (Button) findViewById(R.id.btnLogin);
    }

    /**
     * The registration and confirmation screens are both started with request code 1000, and
     * requestCode is not checked. Any OK result refills the fields and simulates a login tap,
     * which runs validation and sends the request again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            initiateFields();
            getLoginButton().performClick();
        }
    }

    @Override
    public void onValidatePhoneNumber(String phoneError) {
        Log.d(TAG, "onValidatePhoneNumber: ");
        // A null error means the field passed, and any earlier error on it is left as it was.
        if (phoneError != null)
            getUserPhoneNumberLayout().getEditText().setError(Utils.getSpannable(this, phoneError, 12));
    }

    @Override
    public void onValidateNationalId(String nationalCodeError) {
        // National id results are only logged, because this screen has no national id field.
        Log.d(TAG, "onValidateNationalId: ");
    }

    @Override
    public void onValidatePassword(String passwordError) {
        Log.d(TAG, "onValidatePassword: ");
        if (passwordError != null)
            getPasswordLayout().getEditText().setError(Utils.getSpannable(this, passwordError, 12));
    }

    @Override
    public void onTokenSuccess(TokenModelGetter tokenModel) {
        Log.d(TAG, "onTokenSuccess: ");
        getProgressBarLayout().setVisibility(View.GONE);
        getLoginButton().setEnabled(true);

        refreshSharedPrefManager();

        // Saves the phone as typed, so the next visit prefills it through initiateFields.
        sharedPrefManager.setPhone(getUserPhoneNumber());

        // RESULT_OK tells the starting activity that login succeeded.
        setResult(RESULT_OK);
        finish();
    }

    private View getProgressBarLayout() {
        return findViewById(R.id.progressBarLayout);
    }

    @Override
    public void onTokenFailed(String errorMessage) {
        Log.d(TAG, "onTokenFailed: ");
        getProgressBarLayout().setVisibility(View.GONE);
        getLoginButton().setEnabled(true);
        // Shows the server's error message briefly. The fields keep their text so the user can
        // correct them and retry.
        Toast.makeText(this, Utils.getSpannable(this, errorMessage, 14), Toast.LENGTH_SHORT).show();
    }

    private void setUpForgetPasswordButton() {
        findViewById(R.id.txtForgetPass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password flow runs on a web page opened in an external viewer, not
                // inside the app.
                String urlString = "https://travel-agency.example/Account/ForgotPassword";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlString));
                startActivity(intent);
            }
        });
    }

    private void setUpRegisterButton() {
        findViewById(R.id.txtRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result, so a completed registration returns to onActivityResult
                // and triggers an automatic login.
                startActivityForResult(RegistrationWithMobileActivity.createIntent(LogInWithMobileActivity.this), 1000);
            }
        });
    }

    private void bindLogInButton() {
        Button btnLogin = getLoginButton();
        btnLogin.setTypeface(Utils.getBoldFont(this));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginValidation();
            }
        });
    }

    @Override
    public void onUnconfirmedUser(String message) {
        Log.d(TAG, "onUnconfirmedUser: ");
        // The progress bar and login button are restored so the user can retry.
        getProgressBarLayout().setVisibility(View.GONE);
        getLoginButton().setEnabled(true);
        // The dialog reports its confirm button to onAlertConfirmClicked.
        AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(this, message, 3);
        alertDialogueBuilder.setOnAlertConfirmListener(this, "");
        alertDialogueBuilder.show();
    }

    @Override
    public void onAlertConfirmClicked(String actionDeterminer) {
        Log.d(TAG, "onAlertConfirmClicked: ");
        // Uses the phone currently in the field; the actionDeterminer argument is not read. The
        // confirmation screen's OK result comes back through onActivityResult and logs in again.
        RegisterConfirmation confirmation = new RegisterConfirmation(getUserPhoneNumber(), true);
        startActivityForResult(RegisterConfirmationActivity.createIntent(this, confirmation), 1000);
    }
}
