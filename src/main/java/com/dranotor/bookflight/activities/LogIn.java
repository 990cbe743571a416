/*
 * Signs the user in with an email and password and saves the returned account details. The sign-in
 * button checks the email format and a non-empty password, then starts a RawRequest for a token.
 * On success it shows the done animation, sets RESULT_OK and asks LoginStatusProvider for the
 * user's status. That status stores the phone, balance and email in SharedPrefManager, then either
 * opens MainActivity or finishes. Any failure shows a toast and restores the button so the user
 * can try again.
 */
package com.dranotor.bookflight.activities;

import activity.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.LoginStatus.LoginStatusProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;
import com.dranotor.bookflight.models.validation.Validation;
import com.dranotor.bookflight.models.validation.ValidationImpl;
import com.dranotor.bookflight.requests.RawRequest;

/**
 * Receives callbacks from the token request, the login status request and the validator.
 */
public class LogIn extends ParentActivity implements RawRequest.TokenListener,
        LoginStatusProvider.LoginStatusListener, Validation.LogInValidation {

    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private CircularProgressButton btnOk;
    private View view;
    private TextView txtForgotPassword;
    private SharedPrefManager sharedPrefManager;
    public final int IS_SIGNED_IN = 1;
    public final int NO_SIGNED_IN = 0;
    public final int PERMISSION_SIGNED_IN = -1;
    String emails;
    private TextView txtUserName;
    private TextView txtPassword;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LogIn.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_in2);
     
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        btnOk = (CircularProgressButton) findViewById(R.id.btnLogin);
        btnOk.setTypeface(Utils.getBoldFont(this));
        btnOk.setOnClickListener(clickListener);
        sharedPrefManager = new SharedPrefManager(this);
        view = findViewById(R.id.toolbar);
        ImageButton backBtn = (ImageButton) view.findViewById(R.id.toolbar_navigation_btn);
        final LogIn context = this;
        // The toolbar back button behaves exactly like the system back key.
        backBtn.setOnClickListener(view -> {
            context.onBackPressed();
        });
        TextView btnTitle = (TextView) view.findViewById(R.id.title);
        btnTitle.setText(getResources().getString(R.string.enter));
        View txtRegister = findViewById(R.id.text_register);
        txtRegister.setOnClickListener(view -> {
            // Opens registration with request code 500, and onActivityResult then closes this
            // screen.
            context.startActivityForResult(new Intent(context, Registeration.class), 500);
        });
        setViews();
    }

    private void setViews() {
        emailLayout = (TextInputLayout) findViewById(R.id.emailLayout);
        emailLayout.getEditText().setTypeface(Utils.getFont(this));
        passwordLayout = (TextInputLayout) findViewById(R.id.passLayout);
        passwordLayout.getEditText().setTypeface(Utils.getBoldFont(this));
        // Fills in both fields from stored values when an email has been saved before.
        if (isUserNameExists()) {
            setUsernameInUsernameLayout();
        }

        txtForgotPassword = (TextView) findViewById(R.id.text_forget_password);
        txtForgotPassword.setTypeface(Utils.getFont(this));
        txtForgotPassword.setOnClickListener(new OnForgetPasswordClickListener());

    }

    private void setUsernameInUsernameLayout() {
        emailLayout.getEditText().setText(sharedPrefManager.getEmail());
        passwordLayout.getEditText().setText(sharedPrefManager.getPassword());
    }

    private boolean isUserNameExists() {
        // Treats the literal "FIELD_IS_EMPTY" returned by getEmail as meaning no saved email.
        return !sharedPrefManager.getEmail().equals("FIELD_IS_EMPTY");
    }

    private class OnForgetPasswordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String url = "https://flights.example/Account/ForgotPassword";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // Hands the forgot-password page to whatever app handles ACTION_VIEW for it.
            startActivity(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards any returned result code, whatever the request code, as this activity's result
        // and closes it.
        setResult(resultCode);
        finish();
    }

    /**
     * Runs ValidationImpl, which reports field errors through the onValidate callbacks, and sends
     * the token request only when the whole check passes.
     */
    private void loginValidation() {
        ValidationImpl validation = new ValidationImpl(LogIn.this);
        validation.setLogInValidation(LogIn.this);
        boolean isUserLogInInfoValid = validation.isUserLogInInfoValid(getUserName(), getPassword());
        if (isUserLogInInfoValid) {
            updateUIForGetTokenNetwork();
            getToken(getUserName(), getPassword());
        }
    }

    private void updateUIForGetTokenNetwork() {
        emailLayout.setErrorEnabled(false);
        passwordLayout.setErrorEnabled(false);
        // Puts the button into its loading state. Either doneLoadingAnimation or revertAnimation
        // ends it later.
        btnOk.startAnimation();
    }

    private void getToken(String name, String pass) {
        // The token request reports back through onTokenSuccess or onTokenFailed.
        RawRequest tokenRequest = new RawRequest(LogIn.this, name, pass);
        tokenRequest.setListener(LogIn.this);
        tokenRequest.execute();
    }



    @Override
    public void onTokenSuccess(TokenModelGetter tokenModelGetter) {
        btnOk.doneLoadingAnimation(getResources().getColor(R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
        // RESULT_OK is set before the status request, and the activity finishes only later if the
        // status call succeeds without the "sender context" extra.
        setResult(RESULT_OK);
        LoginStatusProvider userLoginStatusProvider=new LoginStatusProvider();
        userLoginStatusProvider.setListener(this);
        userLoginStatusProvider.getUserLoginStatus( LogIn.this);
    }

    @Override
    public void onTokenFailed(String message) {
        Toast.makeText(LogIn.this,message,Toast.LENGTH_LONG).show();
        btnOk.revertAnimation();
    }

    @Override
    public void onSuccessLoginStatus(UserLoginStatusResponse userLoginStatusResponse) {
        SharedPrefManager sharedPrefrencesManager=new SharedPrefManager(LogIn.this);
        // Phone and balance are always overwritten, while the email is replaced only when the
        // response has a valid one, otherwise the saved email stays.
        sharedPrefrencesManager.setPhone(userLoginStatusResponse.getResultObject().getUser().getPhoneNumber());
        sharedPrefrencesManager.setUserAccountBalance(userLoginStatusResponse.getResultObject().getUserAccountBalance());
        if(Utils.isStringValid(userLoginStatusResponse.getResultObject().getUser().getEmail()))
            sharedPrefrencesManager.setEmail(userLoginStatusResponse.getResultObject().getUser().getEmail());
        // With a "sender context" parcelable extra, MainActivity is opened and this activity is
        // not finished; without it, the activity closes.
        if(getIntent()!=null&&getIntent().getParcelableExtra("sender context")!=null)
            startActivity(new Intent(LogIn.this,MainActivity.class));
           else{
           finish();
                }
    }

    @Override
    public void onFailedLoginStatus(String error) {
        Toast.makeText(LogIn.this,error,Toast.LENGTH_SHORT).show();
        // Reverting the button lets the user submit again.
        btnOk.revertAnimation();
    }

    @Override
    public void onValidatePhoneNumber(String phoneNumberMessage) {
        if (phoneNumberMessage != null) {
            // A phone-number message is shown on the email field; a null message means that check
            // passed.
            getUserNameLayout().getEditText().setError(Utils.getSpannable(LogIn.this,phoneNumberMessage, 12));
        }
    }

    @Override
    public void onValidateNationalId(String nationalIdMessage) {
    }

    @Override
    public void onValidatePassword(String passwordMessage) {
        if (passwordMessage != null) {
            getPasswordLayout().getEditText().setError(Utils.getSpannable(LogIn.this,passwordMessage, 12));
        }
    }
    /**
     * Looks the layout up again on every call instead of reading the emailLayout field.
     */
    private TextInputLayout getUserNameLayout() {
        return (TextInputLayout) (findViewById(R.id.emailLayout));
    }

    private String getUserName() {
        return getUserNameLayout().getEditText().getText().toString();
    }

    private String getPassword() {
        return getPasswordLayout().getEditText().getText().toString();
    }
    private TextInputLayout getPasswordLayout(){
        return (TextInputLayout) findViewById(R.id.passLayout);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {//sign in button

        @Override
        public void onClick(View view) {
            // Stops at the first failing check, either a bad email format or an empty password. It
            // sets that field's error and sends no request.
            Utils.hideSoftKeyBoard(view);
            if (!Utils.checkEmailValidation(getUserName())) {
                getUserNameLayout().getEditText().setError(Utils.getSpannable(LogIn.this,getString(R.string.error_email), 12));
                return;
            }
            if (!Utils.isStringValid(getPassword())) {
                passwordLayout.getEditText().setError(Utils.getSpannable(LogIn.this,getString(R.string.empty_password), 12));
                return;
            }
            updateUIForGetTokenNetwork();
            getToken(getUserName(),getPassword());
        }
    };



}
