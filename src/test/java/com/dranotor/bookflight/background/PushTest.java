/*
 * Robolectric tests that drive RahbalNotifService directly, bypassing any real message delivery. A
 * data message is built with RemoteMessage.Builder and handed to onMessageReceived. The
 * notification the service posts under id 100 is read back from the shadow NotificationManager.
 * Its content intent is then fired, and the activity start it leaves on the shadow application is
 * inspected. A separate step checks that onNewToken stores the new token both in SharedPrefManager
 * and in the UserData singleton.
 */
package com.dranotor.bookflight.background;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity.splash.SplashActivity;
import services.RahbalNotifService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The messaging service shows what a push brings, and keeps a new token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final RahbalNotifService service = Robolectric.setupService(RahbalNotifService.class);

    /** Hands the service a data message with the given key/value pairs, as the SDK does. */
    private Notification receive(String... pairs) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("100000000000@gcm.googleapis.com");
        // Arguments alternate key and value, so the count must be even; with an odd count, pairs[i
        // + 1] is read past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) message.addData(pairs[i], pairs[i + 1]);
        service.onMessageReceived(message.build());
        // Only the notification posted with id 100 is looked up; if the service used any other id,
        // this returns null and the test fails at its first use.
        return shadowOf(notifications).getNotification(100);
    }

    private Intent tap(Notification notification) throws PendingIntent.CanceledException {
        // Sends the PendingIntent as a tap would; getNextStartedActivity then removes that start
        // from the shadow's queue, so each tap reads its own intent.
        notification.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushShowsItsNotificationAndANewTokenIsKept() {
        Notification shown = receive("title", "تغییر پرواز", "message", "ساعت پرواز شما تغییر کرد");
        assertEquals("تغییر پرواز", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("ساعت پرواز شما تغییر کرد", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Checks that the channel named on the notification was actually created, not only
        // referenced by id.
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));

        service.onNewToken("token-2");
        assertEquals("token-2", new SharedPrefManager(app).getPushToken());
        // Both stores are checked because the new token must reach the saved preferences as well
        // as the in-memory singleton.
        assertEquals("token-2", UserData.getInstance().getPushToken());
    }

    @Test
    public void aTapOpensTheSplashTheStoreOrTheLink() throws Exception {
        // A message key leads to the splash screen, which gets the text as an extra.
        Intent splash = tap(receive("title", "رهبال", "message", "پیشنهاد تازه"));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("پیشنهاد تازه", splash.getStringExtra("message"));

        // With market set to 1, the tap opens a view intent on the store page for com.rahbal
        // instead of the splash.
        Intent store = tap(receive("title", "نسخه تازه", "market", "1"));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.rahbal", store.getDataString());

        // A url key leads to a view intent on exactly that address.
        Intent link = tap(receive("title", "تخفیف", "url", "https://www.travelsite.example/offers"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.travelsite.example/offers", link.getDataString());
    }
}
