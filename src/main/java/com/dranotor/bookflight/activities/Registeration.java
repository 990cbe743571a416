/*
 * Lets a user register with email, phone digits and a password, after accepting an agreement
 * checkbox. Valid input goes to RegisterProvider as a RegisterRequest, and the result comes back
 * through the listener methods. On success the entered details are stored in SharedPrefManager.
 * The screen then either shows a confirmation dialog, which finishes with result 600 when
 * confirmed, or runs a RawRequest for a token, which finishes with RESULT_OK on success. The
 * CircularProgressButton animates while work is pending and is reverted on every rejection or
 * failure so the user can retry.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.RegisterProvider;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.registerModels.RegisterRequest;
import com.dranotor.bookflight.models.registerModels.RegisterResponse;
import com.dranotor.bookflight.requests.RawRequest;

/**
 * Implements the three listener interfaces so the provider, the token request and the dialog can
 * each call back into this activity. The first and last name fields are read only on success, to
 * be stored in preferences.
 */
public class Registeration extends ParentActivity implements RegisterProvider.RegisterListener, RawRequest.TokenListener, AlertDialogueBuilder.OnAlertConfirmListener {
    TextView lName;
    TextView phoneNumber;
    TextView email;
    TextView password;
    TextView fName;
    CircularProgressButton register;
    private TextView passwordRepeat;
    private RegisterProvider provider;
    private SharedPrefManager manager;
    private CheckBox chkboxAgreements;
    private final String TAG = "Registeration";
    /**
     * Holds the checkbox state for the click handler. It stays false until the user ticks the box.
     */
    private boolean agreementsCheck = false;
    private TextView textViewAccept;
    private TextView txtAgreements;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registrantion2);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);

        // The back button and title are set here from the toolbar view directly.
        View appBar = findViewById(R.id.toolbar);
        ImageButton backBtn = (ImageButton) appBar.findViewById(R.id.toolbar_navigation_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView title = (TextView) appBar.findViewById(R.id.title);
        title.setText(R.string.register);

        chkboxAgreements = (CheckBox) findViewById(R.id.checkbox_agreements);

        // Some layouts may lack the checkbox. In that case no listener is attached, and the
        // register click treats the agreement as accepted.
        if (chkboxAgreements != null) {
            // Copies each checked change into agreementsCheck so the click handler reads the state
            // without querying the view.
            chkboxAgreements.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked == true) {

                        agreementsCheck = isChecked;
                    } else {
                        agreementsCheck = isChecked;
                    }
                }
            });
        }


        // bindViews must run first, because setListeners attaches a listener to the register
        // button that bindViews assigns.
        this.bindViews();
        this.setListeners();

    }

    /**
     * Looks up the form views and applies fonts to the name, phone, email and button views and
     * their input layouts. The two password fields keep their default typeface.
     */
    private void bindViews() {

        this.password = (TextView) findViewById(R.id.text_edit_password);
        this.passwordRepeat = (TextView) findViewById(R.id.text_edit_repeat_password);
        this.fName = (TextView) findViewById(R.id.text_edit_name);
        this.fName.setTypeface(Utils.getFontIranSans(this));
        this.lName = (TextView) findViewById(R.id.text_edit_family);
        this.lName.setTypeface(Utils.getFontIranSans(this));
        this.phoneNumber = (TextView) findViewById(R.id.text_edit_phone_number);
        this.phoneNumber.setTypeface(Utils.getFontIranSans(this));
        this.email = (TextView) findViewById(R.id.text_edit_email);
        this.email.setTypeface(Utils.getFontIranSans(this));
        this.register = (CircularProgressButton) findViewById(R.id.btn_register);
        this.register.setTypeface(Utils.getBoldFont(this));
        textViewAccept = (TextView) findViewById(R.id.text_accept);
        // The accept label text is passed through Utils.setTextSize before it is shown.
        textViewAccept.setText(Utils.setTextSize(getString(R.string.text_accept), 11, 26));

        ((TextInputLayout) findViewById(R.id.emailLayout)).setTypeface(Utils.getFontIranSans(this));
        ((TextInputLayout) findViewById(R.id.lastNmeLayout)).setTypeface(Utils.getFontIranSans(this));
        ((TextInputLayout) findViewById(R.id.text_edit_phone_numberlayout)).setTypeface(Utils.getFontIranSans(this));
        ((TextInputLayout) findViewById(R.id.text_edit_emailLayout)).setTypeface(Utils.getFontIranSans(this));
        ((TextInputLayout) findViewById(R.id.passLayout)).setTypeface(Utils.getFontIranSans(this));
        ((TextInputLayout) findViewById(R.id.repeatLayout)).setTypeface(Utils.getFontIranSans(this));
        ((TextView) findViewById(R.id.justNumber)).setTypeface(Utils.getFontIranSans(this));
        ((CircularProgressButton) findViewById(R.id.btn_register)).setTypeface(Utils.getFontIranSans(this));

        // Tapping the accept text opens RulesActivity on top of this screen, leaving the form as
        // it is.
        findViewById(R.id.text_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Registeration.this,RulesActivity.class));
            }
        });

    }

    /**
     * Makes the toolbar the support action bar, hides its overflow and text views, and wires the
     * back button.
     */
    public void initialToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) myToolbar.findViewById(R.id.title);
        title.setText(R.string.register);
        title.setTypeface(Utils.getBoldFont(this));
        ImageButton three_dots = (ImageButton) myToolbar.findViewById(R.id.three_dots);
        ImageButton ic_back = (ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn);
        TextView text_ = (TextView) myToolbar.findViewById(R.id.toolbar_txt);
        text_.setVisibility(View.GONE);
        three_dots.setVisibility(View.INVISIBLE);
        ic_back.setVisibility(View.VISIBLE);
        setSupportActionBar(myToolbar);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Creates the preference manager and the provider that registerationMethod and
     * onRegisterSuccess depend on. The provider reports back to this activity.
     */
    private void setListeners() {

        manager = new SharedPrefManager(this);

        this.provider = new RegisterProvider();
        this.provider.setListener(Registeration.this);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The animation starts before any check, so every path that stops the request must
                // call revertAnimation.
                register.startAnimation();

                // No checkbox in the layout counts as agreement, so registration goes ahead.
                if (chkboxAgreements == null) {
                    agreementsCheck = true;
                    registerationMethod();
                } else if (chkboxAgreements != null && !agreementsCheck) {
                    Toast.makeText(Registeration.this, "با قوانین موافقت کنید", Toast.LENGTH_SHORT).show();
                    register.revertAnimation();

                } else {
                    registerationMethod();
                }
            }
        });
    }

    /**
     * Checks the phone, then the email, then the password, then the repeat. The first failure sets
     * an error on that field, focuses it, reverts the button and returns, so only fully valid
     * input reaches the provider.
     */
    public void registerationMethod() {


        // The field holds only the digits after the fixed "09" prefix. Typing "123456789" is
        // validated as "09123456789".
        if (!Utils.checkPhoneValidation("09" + this.phoneNumber.getText().toString().trim())) {
            this.phoneNumber.setError(getString(R.string.error_phone));
            this.phoneNumber.requestFocus();
            register.revertAnimation();
            return;
        }

        if (!Utils.checkEmailValidation(this.email.getText().toString().trim())) {
            this.email.setError(getString(R.string.error_email));
            this.email.requestFocus();
            register.revertAnimation();
            return;
        }
        if (!Utils.isPasswordValid(this.password.getText().toString().trim())) {
            this.password.setError(getString(R.string.error_password_length));
            this.password.requestFocus();
            register.revertAnimation();
            return;
        }

        // A mismatch is reported on the first password field, not on the repeat field.
        if (!Utils.checkPasswordRepeatValidation(this.password.getText().toString().trim(), this.passwordRepeat.getText().toString().trim())) {
            this.password.setError(getString(R.string.error_same_password));
            this.password.requestFocus();
            register.revertAnimation();
            return;
        }


        register.startAnimation();
        String userId = manager.getPushToken();
        // Validation used trimmed text, but the request is built from the raw field text. The push
        // token is sent as the user id.
        RegisterRequest request = new RegisterRequest(this.email.getText().toString(), "09" + this.phoneNumber.getText().toString(), this.password.getText().toString(), this.passwordRepeat.getText().toString(), userId);
        this.provider.register(this, request);
    }


    @Override
    public void onRegisterSuccess(final RegisterResponse response) {
        String customerBrandId = "touragency";

        // Brand-specific notice, shown only when the build's brand matches
        if ("travelbrand".equals(customerBrandId)) {
            Toast.makeText(this, getString(R.string.ads_motto_farous), Toast.LENGTH_LONG).show();
        }
        // Swaps the spinner for the done icon on the primary colour.
        register.doneLoadingAnimation(getResources().getColor(R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));

        // The phone is stored with the same "09" prefix that was sent to the server.
        manager.setEmail(email.getText().toString());
        manager.setPhone("09" + phoneNumber.getText().toString());

        manager.setPassword(password.getText().toString());
        manager.setFirstName(fName.getText().toString());
        manager.setLastName(lName.getText().toString());

        // When the server requires email confirmation, the user gets a dialog instead of a login.
        // Otherwise RawRequest logs in with the same email and password and reports to
        // onTokenSuccess or onTokenFailed.
        if (response.getEmailConfirmRequired()) {
            AlertDialogueBuilder builder = new AlertDialogueBuilder(this, getString(R.string.account_confirmation_reuired), 1);
            builder.setOnAlertConfirmListener(this, "");
            builder.show();
        } else {
            RawRequest rawRequest = new RawRequest(this, email.getText().toString(), password.getText().toString());
            rawRequest.setListener(Registeration.this);
            rawRequest.execute();
        }

    }

    @Override
    public void onRegisterFailed(String response) {
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
        register.revertAnimation();

    }

    @Override
    public void onTokenSuccess(TokenModelGetter modelGetter) {
        setResult(RESULT_OK);

        finish();


    }

    @Override
    public void onTokenFailed(String response) {
        Toast.makeText(this, response, Toast.LENGTH_LONG).show();
        register.revertAnimation();

    }

    @Override
    public void onAlertConfirmClicked(String actionDeterminer) {

        Log.d(TAG, "onAlertConfirmClicked: ");
        // Result code 600 differs from RESULT_OK, so the caller can tell a confirmation-pending
        // registration from a completed login.
        setResult(600);
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (this.provider == null)
            provider = new RegisterProvider();

        this.provider.setListener(null);
    }
}
