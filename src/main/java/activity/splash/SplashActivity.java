/*
 * Runs a splash screen that starts the app only once a version check and four reference-data steps
 * have all finished. The activity asks the network utility for the latest app version, and a
 * 3.1-second timer after the window gains focus releases a lock. Whichever of these two comes
 * second goes on: it either opens the update screen or starts a fixed chain of domestic airports,
 * then international airports, then domestic airline names, then international airline names. Each
 * step skips its download when SharedPrefManager already holds the data. Each failure shows an
 * indefinite snackbar whose retry button re-issues that step's download request.
 */
package activity.splash;

import activity.MainActivity;
import activity.splash.callbacks.OnSplashCheckLastVersionListener;
import activity.splash.callbacks.OnSplashGetDomesticAirlineNamesListener;
import activity.splash.callbacks.OnSplashGetDomesticAirportsListener;
import activity.splash.callbacks.OnSplashGetInternationalAirlineNamesListener;
import activity.splash.callbacks.OnSplashGetInternationalAirportListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.dranotor.bookflight.activities.UpdateActivity;
import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.version.VersionCheckResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.rahbal.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the listener for every result callback of SplashNetworkUtils, so each request's outcome
 * comes back here and drives the next step of the chain.
 */
public class SplashActivity extends AppCompatActivity implements OnSplashCheckLastVersionListener,
        OnSplashGetDomesticAirportsListener,
        OnSplashGetInternationalAirportListener,
        OnSplashGetDomesticAirlineNamesListener,
        OnSplashGetInternationalAirlineNamesListener
{
    private final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Holds the latest version response, and stays null until onCheckLastVersionSuccess stores
     * one; check() does nothing while it is null, and onActivityResult clears it so a later
     * check() cannot reopen the update screen.
     */
    private VersionCheckResponse version = null;
    /**
     * The four *Existed fields, together with isCheckVersionDone, are the five flags gotoMain
     * requires to be true before it leaves the splash screen.
     */
    private boolean isDomesticAirportsExisted = false, isInternationalAirportsExisted = false;
    /**
     * Created lazily through refreshSplashNetworkUtils, so every method that touches it can run
     * before or after onCreate's setup.
     */
    private SplashNetworkUtils splashNetworkUtils;
    private SharedPrefManager sharedPrefManager;
    private boolean isCheckVersionDone = false, isDomesticAirlineNamesExisted = false, isInternationalAirlineNamesExisted = false;
    /**
     * Starts true so the focus timer acts once; the timer flips it to false before calling
     * check(), and onActivityResult sets it back to true so the next focus can run check() again.
     */
    private boolean lock = true;
    /**
     * Snackbar kinds passed to showSnackBar and doSnackBarAction: 1 shows a plain message, and 2
     * to 6 each add a retry button that re-issues the matching request.
     */
    private final int SNACK_BAR_NO_ACTION              = 1 ,
                      SNACK_BAR_CHECK_VERSION_ACTION   = 2 ,
                      SNACK_BAR_GET_DOMESTIC_AIRPORTS_VERSION = 3,
                      SNACK_BAR_GET_INTERNATIONAL_AIRPORTS_VERSION = 4,
                      SNACK_BAR_GET_DOMESTIC_AIRLINE_NAMES_VERSION = 5,
                      SNACK_BAR_GET_INTERNATIONAL_AIRLINE_NAMES_VERSION = 6;
    /**
     * Request code for the update screen; it differs from the snackbar kinds, and onActivityResult
     * reacts only to this code.
     */
    private static final int UPDATE_REQUEST = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logo);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must be created before any check method runs, because the *Existed helpers read stored
        // data through it.
        sharedPrefManager = new SharedPrefManager(this);

        // The version request starts at once, while the splash layout is shown; its result is only
        // acted on after the focus timer releases the lock.
        refreshSplashNetworkUtils();
        checkLastDeviceVersion();

    }

    /**
     * Creates the utility with the application context and registers this activity for all five
     * kinds of result, so every success, failure and server-error callback below can fire.
     */
    private void setUpNetWorkUtils(){
        splashNetworkUtils = new SplashNetworkUtils(getApplicationContext());

        splashNetworkUtils.setOnCheckLastVersionListener(this);
        splashNetworkUtils.setOnGetDomesticAirportsListener(this);
        splashNetworkUtils.setOnGetInternationalAirportListener(this);
        splashNetworkUtils.setOnGetDomesticAirlineNamesListener(this);
        splashNetworkUtils.setOnGetInternationalAirlineNamesListener(this);
    }

    /**
     * When domestic airline names are already stored, the code requests a timestamp, sets the flag
     * and moves straight to the international names without waiting for a reply. Otherwise the
     * full download is requested, and onGetDomesticAirlineNameSuccess continues the chain.
     */
    private void checkForDomesticAirlineNames(){
        Log.d(TAG, "checkForDomesticAirlineNames: ");
        refreshSplashNetworkUtils();

        if (isDomesticAirlineNamesExisted()){
            splashNetworkUtils.getDomesticAirlineNamesTimeStamp();
            isDomesticAirlineNamesExisted = true;
            checkForInternationalAirlineNames();
        }else {
            splashNetworkUtils.getDomesticAirlineNames();
        }
    }

    /**
     * Last step of the chain; the stored-data branch calls gotoMain directly, while the download
     * branch reaches gotoMain through onGetInternationalAirlineNameSuccess.
     */
    private void checkForInternationalAirlineNames(){
        Log.d(TAG, "checkForInternationalAirlineNames: ");
        refreshSplashNetworkUtils();

        if (isInternationalAirlineNameExisted()){
            splashNetworkUtils.getInternationalAirlineNamesTimeStamp();
            isInternationalAirlineNamesExisted = true;
            gotoMain();
        }else {
            isInternationalAirlineNamesExisted = false;
            splashNetworkUtils.getInternationalAirlineNames();
        }
    }

    private boolean isInternationalAirlineNameExisted(){
        return sharedPrefManager.isInternationalAirlineNameExisted();
    }
    private boolean isDomesticAirlineNamesExisted(){
        return sharedPrefManager.isDomesticAirlineNameExisted();
    }

    /**
     * Same pattern as the other steps: stored data leads to a timestamp request and moves on at
     * once to the domestic airline names, while missing data waits for
     * onGetInternationalAirportsSuccess.
     */
    private void checkForInternationalAirports() {
        Log.d(TAG, "checkForInternationalAirports ");
        refreshSplashNetworkUtils();

        if (isInternationalAirportsExisted()) {
            splashNetworkUtils.getInternationalAirportsTimeStamp();
            isInternationalAirportsExisted = true;
            // will go to gotoMain method.
            checkForDomesticAirlineNames();
        } else {
            isInternationalAirportsExisted = false;
            splashNetworkUtils.getInternationalAirports();
        }
    }

    private boolean isInternationalAirportsExisted() {
        Log.d(TAG, "isInternationalAirportsExisted ");
        return !sharedPrefManager.getInternationalAirports().equals("DOMESTIC_AIRLINE_NAME_IS_EMPTY");
    }

    /**
     * First step of the data chain, entered from check() or from the update screen's OK result.
     * When no domestic airports are stored, a plain snackbar shows the set_defaults text while the
     * download runs.
     */
    private void checkForDomesticAirports() {
        Log.d(TAG, "checkForDomesticAirports ");
        refreshSplashNetworkUtils();

        if (isDomesticAirportsExisted()) {
            splashNetworkUtils.getDomesticAirportsTimeStamp();
            isDomesticAirportsExisted = true;
            checkForInternationalAirports();
        } else {
            showSnackBar(getString(R.string.set_defaults), SNACK_BAR_NO_ACTION);
            splashNetworkUtils.getDomesticAirports();
        }

    }

    /**
     * Counts the data as present unless the stored value equals the "DOMESTIC_AIRPORT_IS_EMPTY"
     * marker string.
     */
    private boolean isDomesticAirportsExisted() {
        Log.d(TAG, "isDomesticAirportsExisted ");
        return !sharedPrefManager.getDomesticAirports().equals("DOMESTIC_AIRPORT_IS_EMPTY");
    }

    private void checkLastDeviceVersion() {
        Log.d(TAG, "checkLastDeviceVersion ");
        refreshSplashNetworkUtils();
        splashNetworkUtils.getLastDeviceVersion();
    }

    /**
     * Called both by the focus timer and by onCheckLastVersionSuccess, and proceeds only on the
     * second call. Example: a reply at 1 s finds lock still true and does nothing, and the timer
     * at 3.1 s proceeds. A reply at 5 s arrives after the timer's call found version null, so the
     * reply's own call proceeds.
     */
    private void check(){
        // Set on every call, even when version is still null, so gotoMain's version condition is
        // met once either caller has run check().
        isCheckVersionDone = true;

        if (version != null){
            if (!lock){
                // A missing result object, or a version of 11300 or less, continues to the data
                // chain. Above 11300 the update screen opens; its "later" carries on with the chain
                // (onActivityResult).
                if (version.getResultObjectVersion() != null &&
                        version.getResultObjectVersion().getVersion() > 11300){
                    Intent intent = new Intent(SplashActivity.this, UpdateActivity.class);
                    intent.putExtra("update_key", version.getResultObjectVersion());

                    // Started for a result so onActivityResult can tell the OK choice apart from
                    // any other way back from the update screen.
                    startActivityForResult(intent, UPDATE_REQUEST);
                }else {
                    checkForDomesticAirports();
                }
            }
        }
    }

    /** "Later" on the update prompt: the version is dealt with, the data chain goes on. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing version before the chain starts makes any later check() call a no-op, so the
        // update screen is not shown twice.
        if (requestCode == UPDATE_REQUEST && resultCode == RESULT_OK) {
            version = null;
            checkForDomesticAirports();
        } else if (requestCode == UPDATE_REQUEST) {
            // Back on the prompt: the next focus runs check() again, which reopens it.
            lock = true;
        }
    }

    /**
     * Reached from both the stored-data and the downloaded path of the last step. It leaves only
     * when all five flags are set, then finishes the splash so Back does not return to it.
     */
    private void gotoMain(){
        if (isDomesticAirportsExisted && isCheckVersionDone && isInternationalAirportsExisted &&
            isDomesticAirlineNamesExisted && isInternationalAirlineNamesExisted){

            Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }


    /**
     Once the window has focus, waits 3.1 seconds, then releases the lock and runs the version check
     **/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each focus gain schedules its own timer, but the lock test inside makes only a timer
        // that finds lock true run check(). After the first such run, later focus changes do
        // nothing until onActivityResult resets the lock.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside the single task ends the Timer's background thread once it
                    // has fired.
                    timer.cancel();
                    // TimerTask runs on the Timer's own thread; the lock test and check() are
                    // posted to the UI thread, where the network callbacks also touch these fields
                    // and where the activity may start another one.
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!lock) return;
                            lock = false;
                            check();
                        }
                    });
                }
            },3100);
        }
    }

    @Override
    public void onCheckLastVersionSuccess(VersionCheckResponse response) {
        Log.d(TAG, "onCheckLastVersionSuccess ");
        version = response;
        check();
    }

    @Override
    public void onCheckLastVersionFailed(String error) {
        // Version failures and server errors both show a snackbar of kind 2, whose retry calls
        // getLastDeviceVersion again.
        Log.d(TAG, "onCheckLastVersionFailed ");
        refreshSplashNetworkUtils();
        showSnackBar(error,SNACK_BAR_CHECK_VERSION_ACTION);
    }

    @Override
    public void onCheckLastVersionServerError() {
        Log.d(TAG, "onCheckLastVersionServerError ");
        refreshSplashNetworkUtils();
        // Fixed server-error text shown for this request; the other server-error callbacks below
        // show the same text.
        showSnackBar(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.",SNACK_BAR_CHECK_VERSION_ACTION);
    }

    /**
     * Null-guarded factory: only the first call builds and wires the utility, and later calls
     * leave it as it is.
     */
    private void refreshSplashNetworkUtils(){
        if (splashNetworkUtils == null)
            setUpNetWorkUtils();
    }

    @Override
    public void onGetDomesticAirportsSuccess() {
        Log.d(TAG, "onGetDomesticAirportsSuccess ");
        isDomesticAirportsExisted = true;
        checkForInternationalAirports();
    }

    @Override
    public void onGetDomesticAirportsFailed(String error) {
        Log.d(TAG, "onGetDomesticAirportsFailed ");
        refreshSplashNetworkUtils();
        showSnackBar(error,SNACK_BAR_GET_DOMESTIC_AIRPORTS_VERSION);
    }

    @Override
    public void onGetDomesticAirportsServerError() {
        Log.d(TAG, "onGetDomesticAirportsServerError ");
        refreshSplashNetworkUtils();
        showSnackBar(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.",SNACK_BAR_GET_DOMESTIC_AIRPORTS_VERSION);
    }

    @Override
    public void onGetInternationalAirportsSuccess() {
        Log.d(TAG, "onGetInternationalAirportsSuccess ");
        isInternationalAirportsExisted = true;
        checkForDomesticAirlineNames();
    }

    @Override
    public void onGetInternationalAirportsFailed(String error) {
        Log.d(TAG, "onGetInternationalAirportsFailed ");
        refreshSplashNetworkUtils();
        showSnackBar(error,SNACK_BAR_GET_INTERNATIONAL_AIRPORTS_VERSION);
    }

    @Override
    public void onGetInternationalAirportsServerError() {
        Log.d(TAG, "onGetInternationalAirportsServerError ");
        refreshSplashNetworkUtils();
        showSnackBar(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.",SNACK_BAR_GET_INTERNATIONAL_AIRPORTS_VERSION);
    }

    /**
     * Routes kind 1 to a plain snackbar and kinds 2 to 6 to one with a retry button; any other
     * value shows nothing.
     */
    private void showSnackBar(String errorMessage,int snackActionType){
        Log.d(TAG, "showSnackBar ");
        switch (snackActionType){
            case SNACK_BAR_NO_ACTION:
                showNoActionSnackBar(errorMessage);
                break;

            case SNACK_BAR_CHECK_VERSION_ACTION:
            case SNACK_BAR_GET_DOMESTIC_AIRPORTS_VERSION:
            case SNACK_BAR_GET_INTERNATIONAL_AIRPORTS_VERSION:
            case SNACK_BAR_GET_DOMESTIC_AIRLINE_NAMES_VERSION:
            case SNACK_BAR_GET_INTERNATIONAL_AIRLINE_NAMES_VERSION:
                showActionSnackBar(errorMessage,snackActionType);
                break;

            default:break;
        }
    }

    private void showActionSnackBar(String errorMessage,final int snackActionType){

        // LENGTH_INDEFINITE keeps the message up until the retry button is pressed, so the chain
        // waits on the user instead of stopping silently.
        SnackController.getInstance().init(this,errorMessage, Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry_connection), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry re-issues the request before the snackbar is dismissed; its
                        // reply then comes back through the same listener callbacks as the first
                        // attempt.
                        doSnackBarAction(snackActionType);
                        SnackController.getInstance().dismiss();
                    }
                }).showSnackBar();
    }

    /**
     * Retries call the download methods directly and skip the stored-data check. Kind 1 and
     * unknown kinds fall to the default case and do nothing.
     */
    private void doSnackBarAction(int snackActionType){
        switch (snackActionType){

            case SNACK_BAR_CHECK_VERSION_ACTION:
                splashNetworkUtils.getLastDeviceVersion();
                break;
            case SNACK_BAR_GET_DOMESTIC_AIRPORTS_VERSION:
                splashNetworkUtils.getDomesticAirports();
                break;
            case SNACK_BAR_GET_INTERNATIONAL_AIRPORTS_VERSION:
                splashNetworkUtils.getInternationalAirports();
                break;
            case SNACK_BAR_GET_DOMESTIC_AIRLINE_NAMES_VERSION:
                splashNetworkUtils.getDomesticAirlineNames();
                break;
            case SNACK_BAR_GET_INTERNATIONAL_AIRLINE_NAMES_VERSION:
                splashNetworkUtils.getInternationalAirlineNames();
                break;

            default:break;

        }
    }

    private void showNoActionSnackBar(String errorMessage){
        Log.d(TAG, "showNoActionSnackBar ");

        SnackController.getInstance().init(this,errorMessage, Snackbar.LENGTH_INDEFINITE).showSnackBar();
    }

    /**
     * The refresh call ensures the field is non-null before setListenersToNull is called on it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshSplashNetworkUtils();
        splashNetworkUtils.setListenersToNull();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches the Firebase instance id without waiting for it; on success only the token and
        // id are logged, and any exception thrown while setting up the request is printed rather
        // than rethrown.
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // A failed task returns before getResult() is read.
                            if (!task.isSuccessful()) return;

                            Log.d(TAG, "onComplete " + task.getResult().getToken());
                            Log.d(TAG, "onComplete " + task.getResult().getId());
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGetDomesticAirlineNameSuccess() {
        Log.d(TAG, "onGetDomesticAirlineNameSuccess: ");
        isDomesticAirlineNamesExisted = true;
        checkForInternationalAirlineNames();
    }

    /**
     * Unlike the other failure callbacks, this one calls showActionSnackBar directly; for kind 5
     * that leads to the same retry snackbar as showSnackBar would.
     */
    @Override
    public void onGetDomesticAirlineNameFailed(String error) {
        Log.d(TAG, "onGetDomesticAirlineNameFailed: ");
        refreshSplashNetworkUtils();
        isDomesticAirlineNamesExisted = false;
        showActionSnackBar(error,SNACK_BAR_GET_DOMESTIC_AIRLINE_NAMES_VERSION);
    }

    @Override
    public void onGetDomesticAirlineNameServerError() {
        Log.d(TAG, "onGetDomesticAirlineNameServerError: ");
        refreshSplashNetworkUtils();
        isDomesticAirlineNamesExisted = false;
        showSnackBar(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.",SNACK_BAR_GET_DOMESTIC_AIRLINE_NAMES_VERSION);
    }

    @Override
    public void onGetInternationalAirlineNameSuccess() {
        Log.d(TAG, "onGetInternationalAirlineNameSuccess: ");
        isInternationalAirlineNamesExisted = true;
        gotoMain();
    }

    @Override
    public void onGetInternationalAirlineNameFailed(String error) {
        Log.d(TAG, "onGetInternationalAirlineNameFailed: ");
        refreshSplashNetworkUtils();
        isInternationalAirlineNamesExisted = false;
        showSnackBar(error,SNACK_BAR_GET_INTERNATIONAL_AIRLINE_NAMES_VERSION);
    }

    @Override
    public void onGetInternationalAirlineNameServerError() {
        Log.d(TAG, "onGetInternationalAirlineNameServerError: ");
        refreshSplashNetworkUtils();
        isInternationalAirlineNamesExisted = false;
        showSnackBar(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.",SNACK_BAR_GET_INTERNATIONAL_AIRLINE_NAMES_VERSION);
    }
}
