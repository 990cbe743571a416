/*
 * Turns an incoming Firebase data message into a system notification that opens the splash screen.
 * Every data key is copied into the launch intent's extras, so the splash screen receives the
 * whole payload. Title and message fall back to three dashes when absent. An optional image URL is
 * downloaded with Glide and shown as a big picture. The singleton accessor holds no state that the
 * static methods use.
 */
package com.dranotor.bookflight.essetials;

import activity.splash.SplashActivity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.dranotor.bookflight.R;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.ExecutionException;

public class FirebaseManager {
    private static FirebaseManager firebaseManager = null;
    private static final int NOTIFICATION_REQUEST_ID = 100;

    private FirebaseManager() {
    }

    public static FirebaseManager getInstance() {
        if (firebaseManager == null)
            firebaseManager = new FirebaseManager();
        return firebaseManager;
    }

    public static void notificationBuilder(Context context, RemoteMessage remoteMessage) {


        Bundle bundle = new Bundle();

        for (String key : remoteMessage.getData().keySet()) {
            bundle.putString(key, remoteMessage.getData().get(key));
        }

        // The app name doubles as the channel id, and on newer Android versions a channel with
        // this id must be registered for the notification to show.
        String channelId = context.getString(R.string.app_name);

        String message = remoteMessage.getData().get("message");
        String title = remoteMessage.getData().get("title");
        String img_url = remoteMessage.getData().get("img_url");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        if (message != null)
            builder.setContentText(message);
        else
            builder.setContentText("---");

        if (title != null)
            builder.setContentTitle(title);
        else
            builder.setContentTitle("---");

        if (img_url != null)
            setImageToNotif(context, builder, img_url);

        Intent intent = new Intent(context, SplashActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.putExtras(bundle);

        // Reusing the fixed id 100 here and in notify means a newer message replaces the shown
        // notification, and FLAG_UPDATE_CURRENT swaps in the new extras; FLAG_ONE_SHOT lets the
        // intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_REQUEST_ID, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setSound(defaultSoundUri);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_REQUEST_ID, builder.build());
    }

    /**
     * Blocks the calling thread until Glide returns a 100 by 100 bitmap, so it must not run on the
     * main thread. On interruption the interrupt flag is restored, and on any failure the bitmap
     * stays null and the notification is built without a picture.
     */
    private static void setImageToNotif(Context context, NotificationCompat.Builder builder, String image_url) {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context).asBitmap().load(image_url).into(100, 100).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        if (bitmap != null)
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));

    }

}
