package com.dranotor.bookflight;

import android.app.Activity;
import android.content.Intent;

import com.dranotor.bookflight.essetials.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activity.splash.SplashActivity;

/**
 * The README's start command (not part of the test run): starts the server stand-in on a free
 * loopback port, points the app at it, launches the splash under Robolectric and follows the app
 * to its main screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun extends AppTestBase {

    @Test
    public void run() {
        System.out.println("booking-server stand-in at " + server.url());
        SplashActivity splash = Screens.launch(SplashActivity.class, null);
        print(splash);
        Intent next = Screens.nextStarted(splash);
        print(Screens.open(next));
        SharedPrefManager prefs = new SharedPrefManager(splash);
        System.out.println("stored: domestic airports " + prefs.getDomesticAirports().length()
                + " chars, international airports " + prefs.getInternationalAirports().length()
                + ", domestic airlines " + prefs.getDomesticAirlineNamesList().length()
                + ", international airlines " + prefs.getInternationalAirlineNamesList().length());
        System.out.println("server was asked: " + server.requests());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
        for (String text : Screens.texts(screen)) System.out.println("   " + text);
    }
}
