package com.dranotor.bookflight;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dranotor.bookflight.serviceutils.services.TimerService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import activity.MainActivity;
import activity.splash.SplashActivity;
import bookingserver.BookingServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: each test gets its own booking-server stand-in on a free loopback port, and the app
 * is pointed at it by the "bookflight.api" setting. The search timer service binds as the system
 * would bind it (Robolectric hands bound services no binder of their own).
 */
public abstract class AppTestBase {
    protected BookingServer server;

    @Before
    public void startServer() throws Exception {
        server = new BookingServer().start(0);
        System.setProperty("bookflight.api", server.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimerService.class),
                Robolectric.buildService(TimerService.class).create().get().onBind(null));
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
