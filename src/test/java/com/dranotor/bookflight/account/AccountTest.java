/*
 * Robolectric tests that drive the log-in, registration and log-out screens against the base
 * class's test server, then check what ends up in SharedPrefManager, in the AccountManager and in
 * the main screen's toolbar menu. Each test types into fields through the static helpers at the
 * end of the class (type, logIn, register, fill), clicks a button, and waits on a finishing flag
 * or a re-enabled button before it asserts. A screen opened from another is reached by following
 * the intent it started (Screens.nextStarted, then Screens.open). Results go back to the starting
 * screen by hand with receiveResult. The balances and phones asserted after log-in are read from
 * preferences and compared with the server's own records in server.state.
 */
package com.dranotor.bookflight.account;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dranotor.bookflight.AppTestBase;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.Screens;
import com.dranotor.bookflight.SearchForm;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.Registeration;
import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.controller.RegisterProvider;
import com.dranotor.bookflight.essetials.AccountManagerUtils;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.google.gson.Gson;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activity.MainActivity;
import activity.splash.SplashActivity;
import bookingserver.BookingServer.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and log out, from the main screen and from Buy. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {
    /**
     * The log-in tests assert this account's phone and its balance of 50000000 after signing in,
     * so the server must already know it with those values.
     */
    static final String DEMO = "demo@rahbal.example", DEMO_PASSWORD = "Demo1234";

    /** Log out asks for GET_ACCOUNTS: granted. The registration listeners are static: none left over. */
    @Before
    public void setUp() {
        // Granting on the shadow application lets the log-out permission check pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Both setters take null so that a listener left by an earlier test's screen is not called
        // back during this one.
        new RegisterProvider().setListener(null);
        new RegisterProvider().setOnRegisterByMobileListener(null);
    }

    /**
     * A wrong password comes first and the right one second, on the same screen instance.
     */
    @Test
    public void logInFromTheMenuStoresTheTokenAndTheStatus() {
        ActivityController<MainActivity> main = mainScreen();
        LogIn logIn = fromMenu(main.get(), R.id.main_hub_log_in);

        // The refusal is judged handled once the log-in button is enabled again, which is the
        // condition the next wait polls.
        logIn(logIn, DEMO, "Wrong123");
        Screens.waitFor("the refusal", () -> logIn.findViewById(R.id.btnLogin).isEnabled());
        // The latest toast must carry the exact refusal text the server's answer leads to.
        assertEquals("نام کاربری یا رمز عبور اشتباه است.", ShadowToast.getTextOfLatestToast());

        logIn(logIn, DEMO, DEMO_PASSWORD);
        // A successful log-in finishes the LogIn screen, so isFinishing is the signal to read the
        // preferences.
        Screens.waitFor("log-in", logIn::isFinishing);
        SharedPrefManager prefs = new SharedPrefManager(logIn);
        assertEquals("bearer", prefs.getTypeToken());
        // Besides being present, the stored token has to map to a user on the server.
        assertNotNull(server.state.userForToken(prefs.getToken()));
        assertFalse(prefs.isExpired());
        assertEquals("09120000000", prefs.getPhone());
        // AfterSaleTest counts its purchases down from this same starting balance of 50000000.
        assertEquals(50000000, prefs.getUserAccountBalance());
        assertEquals(DEMO_PASSWORD, prefs.getPassword());

        // The main screen is paused and resumed so it reads the log-in state again before its menu
        // items are checked.
        main.pause().resume();
        assertTrue(shown(main.get(), R.id.main_hub_log_out));
        assertFalse(shown(main.get(), R.id.main_hub_log_in));
    }

    /** Register, land logged in, log out (the app starts again: airports and my tickets -> log in work; the authenticator asks for a log-in), log in again; a taken email fails. */
    @Test
    public void registerLogOutAndLogInAgain() {
        ActivityController<MainActivity> main = mainScreen();
        LogIn logIn = fromMenu(main.get(), R.id.main_hub_log_in);
        // The register link on the log-in screen starts the registration screen, whose intent is
        // kept so the result can be handed back with it.
        logIn.findViewById(R.id.text_register).performClick();
        Intent toRegister = Screens.nextStarted(logIn);
        Registeration registeration = Screens.open(toRegister);
        register(registeration, "sara@rahbal.example");
        Screens.waitFor("registration", registeration::isFinishing);
        // Registration ends with RESULT_OK, and LogIn finishes only once that result reaches it.
        assertEquals(Activity.RESULT_OK, shadowOf(registeration).getResultCode());
        // The result is delivered by hand through the same intent, so LogIn's result handling runs
        // as if registration had returned.
        shadowOf(logIn).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertTrue(logIn.isFinishing());
        SharedPrefManager prefs = new SharedPrefManager(logIn);
        // The token stored after registering belongs to the newly registered user, so registering
        // also logs the user in.
        assertEquals(server.state.user("sara@rahbal.example"), server.state.userForToken(prefs.getToken()));
        // Accounts are kept under the app name string as their type, and exactly one must exist
        // after registering.
        String accountType = logIn.getString(R.string.app_name);
        assertEquals(1, AccountManager.get(logIn).getAccountsByType(accountType).length);

        main.pause().resume();
        assertTrue(shown(main.get(), R.id.main_hub_log_out));
        // Log-out finishes the main screen and starts another screen, which in turn starts
        // MainActivity; both intents are followed to reach the restarted main screen.
        shadowOf(main.get()).clickMenuItem(R.id.main_hub_log_out);
        assertTrue(main.get().isFinishing());
        MainActivity restarted = Screens.open(Screens.nextStarted(Screens.open(Screens.nextStarted(main.get()))));
        assertTrue(shown(restarted, R.id.main_hub_log_in));
        // Log-out leaves the stored token empty and removes the account of this type.
        assertEquals("", prefs.getToken());
        assertEquals(0, AccountManager.get(logIn).getAccountsByType(accountType).length);
        // With no log-in, the my-tickets item starts LogIn instead of the tickets list.
        assertEquals(LogIn.class.getName(), Screens.nextStarted(fromMenu(restarted, R.id.main_hub_my_tickets)).getComponent().getClassName());
        SearchForm.pickAirport(restarted, R.id.origin_layout, null, "THR");
        // The authenticator is called directly, with null response and options; for an account
        // with no stored token the bundle carries a LogIn intent under KEY_INTENT instead of a
        // token.
        AuthenticatorClass authenticator = new AuthenticatorClass(restarted);
        Account account = new Account("sara@rahbal.example", accountType);
        Intent signIn = authenticator.getAuthToken(null, account, null, null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LogIn.class.getName(), signIn.getComponent().getClassName());

        LogIn again = fromMenu(restarted, R.id.main_hub_log_in);
        // The password is the one fill types for every registration.
        logIn(again, "sara@rahbal.example", "Secret12");
        Screens.waitFor("log-in", again::isFinishing);
        assertEquals(server.state.user("sara@rahbal.example"), server.state.userForToken(prefs.getToken()));
        // fill types the phone without its leading 09, yet the phone read back after log-in
        // carries it. A new account's balance is 0.
        assertEquals("09121234567", prefs.getPhone());
        assertEquals(0, prefs.getUserAccountBalance());
        // Once logged in, the authenticator returns the stored token under KEY_AUTHTOKEN for the
        // same account.
        assertEquals(prefs.getToken(), authenticator.getAuthToken(null, account, null, null).getString(AccountManager.KEY_AUTHTOKEN));

        // Registering the same email again must fail with the exact toast text and leave the
        // registration screen open.
        Registeration taken = Screens.launch(Registeration.class, null);
        register(taken, "sara@rahbal.example");
        Screens.waitFor("the refusal", () -> taken.findViewById(R.id.btn_register).isEnabled());
        assertEquals("این ایمیل قبلا ثبت شده است.", ShadowToast.getTextOfLatestToast());
        assertFalse(taken.isFinishing());
    }

    /** Registration's other ends: the email to confirm first, a token or a registration the server fails. */
    @Test
    public void registrationThatNeedsConfirmationOrFailsOnTheServer() {
        // With email confirmation required, registering ends in an alert instead of a log-in.
        server.accounts.emailConfirmRequired = true;
        Registeration registeration = Screens.launch(Registeration.class, null);
        register(registeration, "reza@rahbal.example");
        Screens.waitFor("the alert", () -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(registeration.getString(R.string.account_confirmation_reuired),
                ((TextView) alert.findViewById(R.id.txtMessage)).getText().toString());
        // Confirming the alert finishes the registration screen with result code 600 rather than
        // RESULT_OK.
        alert.findViewById(R.id.btnConfirm).performClick();
        assertTrue(registeration.isFinishing());
        assertEquals(600, shadowOf(registeration).getResultCode());

        // The unconfirmed account is refused at log-in with its own toast text.
        LogIn logIn = Screens.launch(LogIn.class, null);
        logIn(logIn, "reza@rahbal.example", "Secret12");
        Screens.waitFor("the refusal", () -> logIn.findViewById(R.id.btnLogin).isEnabled());
        assertEquals("حساب کاربری شما هنوز تایید نشده است.", ShadowToast.getTextOfLatestToast());

        // Confirmation is turned off and only the token endpoint answers 500, so this case reaches
        // the token step and the screen must stay open.
        server.accounts.emailConfirmRequired = false;
        server.on("/gettoken", request -> Reply.status(500));
        Registeration noToken = Screens.launch(Registeration.class, null);
        register(noToken, "nima@rahbal.example");
        Screens.waitFor("the token's failure", () -> noToken.findViewById(R.id.btn_register).isEnabled());
        assertFalse(noToken.isFinishing());

        // The register endpoint now answers 500 too, so the same email ends in the server-error
        // toast.
        server.on("/api/Account/Register", request -> Reply.status(500));
        Registeration serverError = Screens.launch(Registeration.class, null);
        register(serverError, "nima@rahbal.example");
        Screens.waitFor("the server's error", () -> serverError.findViewById(R.id.btn_register).isEnabled());
        assertEquals("با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyWithoutATokenLogsInThenOpensThePassengers() {
        // The UserData singleton is filled the way a one-way search would leave it, since the
        // details screen reads its trip from there.
        UserData userData = UserData.getInstance();
        userData.setTripType(1);
        userData.setRounded(false);
        userData.setOrigin(new City("THR", "تهران", 1));
        userData.setDestination(new City("MHD", "مشهد", 1));
        userData.setDepartureDate(new PersianCalendar());
        // The outbound flight is parsed from FLIGHT and the return flight cleared, which makes
        // this a one-way purchase.
        FlightController.getOurInstance().setOutBound(new Gson().fromJson(FLIGHT, FlightProposal.class));
        FlightController.getOurInstance().setReturnFlight(null);
        PickedFlight picked = new PickedFlight();
        picked.setRequest(new BookRequest());
        // Posting sticky puts the picked flight in place before the details screen subscribes, so
        // it receives it on registering.
        EventBus.getDefault().postSticky(picked);

        DetailsFlightActivity details = Screens.launch(DetailsFlightActivity.class, null);
        // This test never logs in, so Buy starts LogIn first.
        details.findViewById(R.id.btnBuy).performClick();
        Intent toLogIn = Screens.nextStarted(details);
        LogIn logIn = Screens.open(toLogIn);
        logIn(logIn, DEMO, DEMO_PASSWORD);
        Screens.waitFor("log-in", logIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(logIn).getResultCode());
        // Handing LogIn's RESULT_OK back to the details screen makes it go on and start the
        // passengers screen.
        shadowOf(details).receiveResult(toLogIn, Activity.RESULT_OK, null);
        Intent next = Screens.nextStarted(details);
        assertEquals(PassengerActivity.class.getName(), next.getComponent().getClassName());
        PassengerActivity passengers = Screens.open(next);
        assertFalse(passengers.isFinishing());
    }

    /** A refused stored password (as a 401 retry sees it) logs out and, after log-in, opens the main screen. */
    @Test
    public void logInAfterARefusedPasswordOpensTheMainScreen() {
        MainActivity main = startApp();
        // The refusal text passed in is the same one the first test's wrong password shows. The
        // call starts LogIn from the main screen.
        AccountManagerUtils.checkIsUsernameAndPasswordIsChanged("نام کاربری یا رمز عبور اشتباه است.", main);
        LogIn logIn = Screens.open(Screens.nextStarted(main));
        logIn(logIn, DEMO, DEMO_PASSWORD);
        // Logging in from here starts MainActivity rather than returning to a caller.
        Intent next = Screens.nextStarted(logIn);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Gson parses this in lenient mode, so the single quotes and unquoted names are accepted.
     * Pricing holds one entry for each of the passenger types 1, 2 and 3.
     */
    static final String FLIGHT = "{Id:'1',Total:12000000,FlightGroups:[{AirlineCode:'IR',AirlineName:'ایران ایر',"
            + "Class:'Y',ClassTypeName:'اکونومی',FlightDetails:[{FlightNumber:'452',Aircraft:'A320',"
            + "DepartureDateTime:'2030-01-01T08:00:00',ArrivalDateTime:'2030-01-01T09:10:00'}]}],"
            + "Pricing:[{PaxType:1,Total:12000000,WebsiteDiscount:0},{PaxType:2,Total:9000000,WebsiteDiscount:0},{PaxType:3,Total:1200000,WebsiteDiscount:0}]}";

    /**
     * The splash screen starts MainActivity, which is built from that intent and set up through
     * resume. Idling the main looper then runs the work the start posted. The controller is
     * returned so tests can pause and resume the screen.
     */
    static ActivityController<MainActivity> mainScreen() {
        SplashActivity splash = Screens.launch(SplashActivity.class, null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Screens.nextStarted(splash)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Picks the menu item and opens the screen it starts. */
    static <T extends Activity> T fromMenu(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        return Screens.open(Screens.nextStarted(main));
    }

    /**
     * The looper is idled first so a pending menu update is applied before visibility is read. A
     * missing item makes findItem return null and the call throws.
     */
    static boolean shown(MainActivity main, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) main.findViewById(R.id.main_hub_toolbar)).getMenu().findItem(item).isVisible();
    }

    /**
     * Takes the id of either a TextInputLayout, which is written through its EditText, or of a
     * TextView written directly.
     */
    static void type(Activity screen, int field, String text) {
        android.view.View view = screen.findViewById(field);
        ((TextView) (view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : view)).setText(text);
    }

    static void logIn(LogIn screen, String email, String password) {
        type(screen, R.id.emailLayout, email);
        type(screen, R.id.passLayout, password);
        screen.findViewById(R.id.btnLogin).performClick();
    }

    static void register(Registeration screen, String email) {
        fill(screen, email);
        screen.findViewById(R.id.btn_register).performClick();
    }

    /**
     * Every registration uses the same name, phone and password and differs only by email. The
     * agreement box is set checked directly, without a click.
     */
    static void fill(Registeration screen, String email) {
        type(screen, R.id.text_edit_name, "سارا");
        type(screen, R.id.text_edit_family, "رضایی");
        type(screen, R.id.text_edit_phone_number, "121234567");
        type(screen, R.id.text_edit_email, email);
        type(screen, R.id.text_edit_password, "Secret12");
        type(screen, R.id.text_edit_repeat_password, "Secret12");
        ((android.widget.CheckBox) screen.findViewById(R.id.checkbox_agreements)).setChecked(true);
    }
}
