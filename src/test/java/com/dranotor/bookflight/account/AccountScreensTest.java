/*
 * Drives the account screens under Robolectric against the in-process booking server. Mobile
 * registration is followed through an unconfirmed log-in, code confirmation with the server first
 * stopped and then restarted, and the results handed back between the screens. The remaining tests
 * cover the menu's information screens, support and language; the stored token expiry compared
 * across a chosen time zone; and the form checks that must stop a request before it is sent.
 * Dialogs are followed by identity, each new one compared with the one shown before.
 */
package com.dranotor.bookflight.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranotor.bookflight.AppTestBase;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.Screens;
import com.dranotor.bookflight.activities.AboutUsActivity;
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.LogInWithMobileActivity;
import com.dranotor.bookflight.activities.Registeration;
import com.dranotor.bookflight.activities.RegistrationWithMobileActivity;
import com.dranotor.bookflight.activities.RulesActivity;
import com.dranotor.bookflight.activities.confirmation.RegisterConfirmationActivity;
import com.dranotor.bookflight.controller.RegisterProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.AppLanguage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import activity.MainActivity;

import static com.dranotor.bookflight.account.AccountTest.fromMenu;
import static com.dranotor.bookflight.account.AccountTest.shown;
import static com.dranotor.bookflight.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mobile registration, the account screens, and the checks the account rests on: the token's expiry and the forms. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTestBase {

    /** The registration listeners are static: none left from an earlier screen. */
    @Before
    public void noRegistrationListeners() {
        // Each call clears a static listener through a new instance; without this, a listener left
        // from an earlier test's activity could receive this test's answers.
        new RegisterProvider().setListener(null);
        new RegisterProvider().setOnRegisterByMobileListener(null);
    }

    /** Mobile registration, as the main screen starts it when the flavor registers by mobile number; a code sent without the server reports one failure. */
    @Test
    public void mobileRegistrationThenUnconfirmedLogInConfirmsByCode() throws Exception {
        // Eleven digits with a leading zero; the ten-digit number without it is rejected in the
        // field-check test.
        String phone = "09351112233";
        // Launched with the intent from createIntent, as the app builds it, not with a bare
        // intent.
        LogInWithMobileActivity logIn = Screens.launch(LogInWithMobileActivity.class,
                LogInWithMobileActivity.createIntent(RuntimeEnvironment.getApplication()));
        logIn.findViewById(R.id.txtRegister).performClick();
        RegistrationWithMobileActivity registration = Screens.open(Screens.nextStarted(logIn));
        type(registration, R.id.userPhoneNumber, phone);
        type(registration, R.id.passLayout, "Secret12");
        type(registration, R.id.confirmPassLayout, "Secret12");
        registration.findViewById(R.id.btnRegister).performClick();
        // Passing null accepts any dialog; the returned one becomes the reference for spotting the
        // next.
        Dialog registered = nextDialog(null);
        // The server records the code it sent, so a non-null code shows the registration reached
        // it.
        assertTrue(server.accounts.codeSentTo(phone) != null);

        type(logIn, R.id.userPhoneNumber, phone);
        type(logIn, R.id.passLayout, "Secret12");
        logIn.findViewById(R.id.btnLogin).performClick();
        // Logging in before confirming shows another dialog, whose confirm button leads to the
        // confirmation screen.
        Dialog unconfirmed = nextDialog(registered);
        unconfirmed.findViewById(R.id.btnConfirm).performClick();
        Intent toConfirm = Screens.nextStarted(logIn);
        RegisterConfirmationActivity confirmation = Screens.open(toConfirm);
        // The confirmation screen shows a dialog of its own once it opens.
        Dialog resent = nextDialog(unconfirmed);
        // Both are taken before stopping the server: the port for restarting at the same address,
        // the count to measure how many dialogs the failure adds.
        int port = URI.create(server.url()).getPort(), shown = ShadowDialog.getShownDialogs().size();
        server.stop();
        // server.accounts is read in the test's own process, so the sent code is still available
        // while the server is stopped.
        type(confirmation, R.id.confirmCodeLayout, server.accounts.codeSentTo(phone));
        confirmation.findViewById(R.id.btnSendCode).performClick();
        Dialog failed = nextDialog(resent);
        // Exactly one more dialog: for example 3 shown before gives 4, so a failed send must not
        // stack several dialogs.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        failed.findViewById(R.id.btnConfirm).performClick();
        // Restarted on the saved port so the confirmation screen's next request reaches it.
        server.start(port);
        confirmation.findViewById(R.id.btnSendCode).performClick();
        nextDialog(failed).findViewById(R.id.btnConfirm).performClick();
        // The confirmation screen sets RESULT_OK only after the successful send's dialog is
        // confirmed.
        assertEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());

        // Hands the confirmation result back to the log-in screen as the platform would on return.
        shadowOf(logIn).receiveResult(toConfirm, Activity.RESULT_OK, null);
        // The log-in finishes after its own request completes, so the test waits instead of
        // checking at once.
        Screens.waitFor("log-in", logIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(logIn).getResultCode());
        // The token the log-in stored must belong, on the server, to the user registered with this
        // phone.
        assertEquals(phone, server.state.userForToken(new SharedPrefManager(logIn).getToken()).phone);
    }

    /** The information screens, support and language from the main screen's menu; the log-in's forgotten password and the registration's rules link. */
    @Test
    public void informationScreensSupportAndLanguage() {
        MainActivity main = startApp();
        // fromMenu clicks the menu item and opens the activity it starts.
        RulesActivity rules = fromMenu(main, R.id.main_hub_rules);
        // The ending is matched exactly, query included, as the screen builds the URL.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.web_rules)).getLastLoadedUrl().endsWith("/Rules??AppVersion"));
        AboutUsActivity about = fromMenu(main, R.id.main_hub_about_us);
        assertTrue(shadowOf((WebView) about.findViewById(R.id.web_about)).getLastLoadedUrl().endsWith("/aboutus??AppVersion"));

        // Clicking through the shadow runs the activity's menu handler directly.
        shadowOf(main).clickMenuItem(R.id.main_hub_call_support);
        Dialog support = ShadowDialog.getLatestDialog();
        support.findViewById(R.id.btnSupport).performClick();
        Intent dial = Screens.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        // A tel URI with ACTION_VIEW hands the number to the dialer.
        assertEquals("tel", dial.getData().getScheme());
        support.findViewById(R.id.btnCancel).performClick();
        assertFalse(support.isShowing());

        // The language item is hidden from the menu, yet clicking it by id still runs its handler
        // and opens the dialog.
        assertFalse(shown(main, R.id.main_hub_language));
        shadowOf(main).clickMenuItem(R.id.main_hub_language);
        Dialog language = ShadowDialog.getLatestDialog();
        ((RadioButton) language.findViewById(R.id.rdb_english)).setChecked(true);
        language.findViewById(R.id.btnConfirm).performClick();
        assertEquals(AppLanguage.English, new SharedPrefManager(main).getAppPreferredLanguage());

        // Launched with a null intent; the screen needs no extras.
        LogIn logIn = Screens.launch(LogIn.class, null);
        logIn.findViewById(R.id.text_forget_password).performClick();
        Intent browser = Screens.nextStarted(logIn);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The forgotten-password link opens a browser at the server's page.
        assertTrue(browser.getDataString().endsWith("/Account/ForgotPassword"));
        Registeration registeration = Screens.launch(Registeration.class, null);
        registeration.findViewById(R.id.text_accept).performClick();
        assertEquals(RulesActivity.class.getName(), Screens.nextStarted(registeration).getComponent().getClassName());
    }

    /** ".expires" is read by position and compared with the local clock, hours as 0-23. */
    @Test
    public void storedExpiryBeforeAndAfterNow() {
        // The default zone is saved here and restored in finally so later tests keep the real one.
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone where it is now 15 o'clock: an afternoon hour.
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
            // SimpleDateFormat takes the default zone, already changed above, so the written time
            // is local clock time, even though the text says GMT.
            SimpleDateFormat expires = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
            long now = Instant.now().toEpochMilli(), hour = 3600 * 1000;
            // With no expiry stored yet, the token counts as expired.
            assertTrue(prefs.isExpired());
            // At a local 15:00 these give 14:00 and 17:00 on the same day, so only the hour
            // decides; the 24-hour cases that follow keep the hour and change only the date.
            prefs.setExpire(expires.format(new Date(now - hour)));
            assertTrue(prefs.isExpired());
            prefs.setExpire(expires.format(new Date(now + 2 * hour)));
            assertFalse(prefs.isExpired());
            prefs.setExpire(expires.format(new Date(now - 24 * hour)));
            assertTrue(prefs.isExpired());
            prefs.setExpire(expires.format(new Date(now + 24 * hour)));
            assertFalse(prefs.isExpired());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A form that fails its checks marks the field and sends nothing. */
    @Test
    public void logInAndRegistrationFieldChecks() {
        LogIn logIn = Screens.launch(LogIn.class, null);
        // An email without @ fails, and the error is set on the field inside the layout.
        AccountTest.logIn(logIn, "demo-at-rahbal", "Demo1234");
        assertEquals(logIn.getString(R.string.error_email), error(logIn, R.id.emailLayout));
        // A valid email with an empty password fails on the password field.
        AccountTest.logIn(logIn, AccountTest.DEMO, "");
        assertEquals(logIn.getString(R.string.empty_password), error(logIn, R.id.passLayout));

        Registeration registeration = Screens.launch(Registeration.class, null);
        // Registering before accepting the rules shows only a toast; no field is checked yet.
        registeration.findViewById(R.id.btn_register).performClick();
        assertEquals("با قوانین موافقت کنید", ShadowToast.getTextOfLatestToast());
        // fill sets every field valid; each checkFails then breaks just one field and restores it.
        AccountTest.fill(registeration, "sara@rahbal.example");
        checkFails(registeration, R.id.text_edit_phone_number, "1212", R.string.error_phone, R.id.text_edit_phone_number);
        checkFails(registeration, R.id.text_edit_email, "sara.rahbal", R.string.error_email, R.id.text_edit_email);
        checkFails(registeration, R.id.text_edit_password, "Sec1", R.string.error_password_length, R.id.text_edit_password);
        // A mismatched repeat puts the error on the password field, not on the repeat field, hence
        // the separate marked id.
        checkFails(registeration, R.id.text_edit_repeat_password, "Secret13", R.string.error_same_password, R.id.text_edit_password);

        LogInWithMobileActivity mobile = Screens.launch(LogInWithMobileActivity.class, null);
        // Ten digits without the leading zero fail the phone check.
        type(mobile, R.id.userPhoneNumber, "9351112233");
        mobile.findViewById(R.id.btnLogin).performClick();
        assertEquals(mobile.getString(R.string.wrong_phone_number), error(mobile, R.id.userPhoneNumber));
        // The request paths are compared as exact strings; none of the failed forms in this test
        // may have sent a token or register request.
        assertFalse(server.requests().toString(), server.requests().contains("/gettoken"));
        assertFalse(server.requests().toString(), server.requests().contains("/api/account/register"));
    }

    /** Sets one registration field to a wrong value, registers, checks the error and puts it back. */
    private static void checkFails(Registeration screen, int field, String wrong, int message, int marked) {
        // The valid value is kept so the form can be restored after the check.
        String right = ((TextView) screen.findViewById(field)).getText().toString();
        type(screen, field, wrong);
        screen.findViewById(R.id.btn_register).performClick();
        // String.valueOf turns a missing error into "null", so the test fails on the comparison
        // rather than with an exception.
        assertEquals(screen.getString(message), String.valueOf(((TextView) screen.findViewById(marked)).getError()));
        // A failed check must leave the button enabled so the user can try again.
        assertTrue(screen.findViewById(R.id.btn_register).isEnabled());
        // Restores the value and then clears the error, so the next check sees only its own error.
        type(screen, field, right);
        ((TextView) screen.findViewById(marked)).setError(null);
    }

    private static String error(Activity screen, int layout) {
        // The error is set on the EditText inside the layout, not on the TextInputLayout itself.
        return String.valueOf(((TextInputLayout) screen.findViewById(layout)).getEditText().getError());
    }

    /** Waits for a dialog other than the one shown before. */
    private static Dialog nextDialog(Dialog before) {
        // Compared by identity with the earlier dialog; a null earlier dialog accepts the first
        // one shown.
        Screens.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }
}
