/*
 * Checks the app's start path under Robolectric against the in-process booking server from
 * AppTestBase. On a first start the splash screen fetches and stores the airport and airline lists
 * and then opens the main screen. A newer or forced release on the server leads instead through
 * the update prompt, and an unreachable server leads to a retry offer. The tests steer this by
 * changing the server's release state or stopping it, and check the result by reading the server's
 * request log.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dranotor.bookflight.activities.UpdateActivity;
import com.dranotor.bookflight.essetials.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import activity.MainActivity;
import activity.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashStoresTheListsAndOpensTheMainScreen() throws Exception {
        // The first start stores the lists that the preferences checks below read.
        MainActivity main = startApp();
        // Reads the same stored preferences the splash wrote, through the application context.
        SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getDomesticAirports().contains("IFN"));
        assertTrue(prefs.getInternationalAirports().contains("IST"));
        assertTrue(prefs.getDomesticAirlineNamesList().contains("W5"));
        assertTrue(prefs.getInternationalAirlineNamesList().contains("TK"));
        // The search label among the shown texts shows that the main screen is actually displayed.
        assertTrue(Screens.texts(main).contains(main.getString(R.string.main_hub_search)));

        // A second start only asks whether the stored lists changed; focus regained once the main
        // screen is on its way starts nothing again.
        int asked = server.requests().size();
        // setup runs the activity through create, start and resume; the splash acts on gaining
        // focus, so it is given focus next.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(splash.get()).getComponent().getClassName());
        splash.windowFocusChanged(false);
        // Focus lost and regained after the main screen was already started; this must not start
        // it a second time.
        splash.windowFocusChanged(true);
        // Sleeping and then idling the main looper lets any delayed work posted on focus run
        // before checking that nothing new was started.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        List<String> second = server.requests().subList(asked, server.requests().size());
        // On a repeat start the update-status endpoint is asked exactly four times.
        assertEquals(4, second.stream().filter(p -> p.endsWith("/getupdatestatus")).count());
        // The request list is the failure message, so the unexpected paths show; neither city info
        // nor a .js file may be fetched again.
        assertFalse(second.toString(), second.stream().anyMatch(p -> p.endsWith("getcityinfo") || p.endsWith(".js")));
    }

    @Test
    public void newerVersionOpensTheUpdatePromptAndLaterGoesOn() {
        // Raises the release version the server reports, which is what sends the splash to the
        // update prompt instead of the main screen.
        server.state.release.addProperty("Version", 11301);
        SplashActivity splash = Screens.launch(SplashActivity.class, null);
        Intent prompt = Screens.nextStarted(splash);
        UpdateActivity update = Screens.open(prompt);
        View later = update.findViewById(R.id.btn_update_later);
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        assertTrue(update.isFinishing());
        // On a first start "later" goes on with the splash screen's lists, then the main screen.
        shadowOf(splash).receiveResult(prompt, shadowOf(update).getResultCode(), null);
        Intent main = Screens.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(new SharedPrefManager(splash).getDomesticAirports().contains("IFN"));

        // Changes the same release object, so the newer version stays set and is now also forced.
        server.state.release.addProperty("ForceUpdate", true);
        // Built and focused by hand so the focus can be given again after the prompt returns.
        ActivityController<SplashActivity> forced = Robolectric.buildActivity(SplashActivity.class).setup();
        forced.windowFocusChanged(true);
        Intent forcedPrompt = Screens.nextStarted(forced.get());
        update = Screens.open(forcedPrompt);
        // A forced update hides the option to go on later.
        assertEquals(View.GONE, update.findViewById(R.id.btn_update_later).getVisibility());
        assertTrue(Screens.texts(update).contains(update.getString(R.string.force_update)));
        // Back on the prompt: the splash screen, in focus again, opens it again.
        shadowOf(forced.get()).receiveResult(forcedPrompt, Activity.RESULT_CANCELED, null);
        forced.windowFocusChanged(true);
        assertEquals(UpdateActivity.class.getName(), Screens.nextStarted(forced.get()).getComponent().getClassName());
    }

    @Test
    public void serverDownShowsRetryThatGoesOnOnceItIsBack() throws Exception {
        // The port is kept so the restarted server listens where the app already sends its
        // requests.
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        SplashActivity splash = Screens.launch(SplashActivity.class, null);
        String retry = splash.getString(R.string.retry_connection);
        // Waits until the retry snackbar text appears among the shown texts.
        Screens.waitFor("the retry snackbar", () -> Screens.texts(splash).contains(retry));

        // The new server is stored in the shared field so the later request checks read this
        // instance.
        server = new bookingserver.BookingServer().start(port);
        Screens.click(splash, retry);
        Intent next = Screens.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
