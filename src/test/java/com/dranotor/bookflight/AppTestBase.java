package com.dranotor.bookflight;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;

import activity.MainActivity;
import activity.splash.SplashActivity;
import bookingserver.BookingServer;

import static org.junit.Assert.assertEquals;

/**
 * Test helper: each test gets its own booking-server stand-in on a free loopback port, and the app
 * is pointed at it by the "bookflight.api" setting.
 */
public abstract class AppTestBase {
    protected BookingServer server;

    @Before
    public void startServer() throws Exception {
        server = new BookingServer().start(0);
        System.setProperty("bookflight.api", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("bookflight.api");
    }

    /** Starts the app from its launcher screen and follows it to the main screen. */
    protected MainActivity startApp() {
        SplashActivity splash = Screens.launch(SplashActivity.class, null);
        Intent next = Screens.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Screens.open(next);
    }
}
