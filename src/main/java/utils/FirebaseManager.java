/*
 * Turns a Firebase data payload into one system notification. The title, message and img_url keys
 * fill the content. The market or url key picks where a tap leads, and the splash screen is used
 * when neither is present. Every payload entry is also copied into the tap intent's extras. One
 * fixed id serves as both the notification id and the pending-intent request code, so a new
 * message replaces the one already shown.
 */
package utils;

import activity.splash.SplashActivity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.RemoteMessage;
import com.orm.R;

import java.util.concurrent.ExecutionException;

public class FirebaseManager {
    /**
     * Because this id is shared, a second message overwrites the first notification, and
     * FLAG_UPDATE_CURRENT swaps in the newer extras.
     */
    private static final int RAHBAAL_NOTIF_REQUEST_ID = 100;
    private static FirebaseManager firebaseManager=null;
    private static Bitmap bitmap =null;



    private FirebaseManager(){};
    /**
     * Creates the instance on first call and returns the same one afterwards. notificationBuilder
     * is static and does not go through it.
     */
    public static FirebaseManager getInstance(){
        if (firebaseManager==null){
            firebaseManager = new FirebaseManager();
        }
        return  firebaseManager;
    }

    public static void notificationBuilder(Context context,RemoteMessage remoteMessage){

        // For example, a payload {"title":"Hi","url":"x"} gives the opened screen the extras
        // title=Hi and url=x.
        Bundle myExtrasBundle = new Bundle();
        for (String key : remoteMessage.getData().keySet()) {
            myExtrasBundle.putString(key,remoteMessage.getData().get(key));

        }


        // The app name string serves as both the channel id and its visible name.
        String CHANNEL_ID = context.getString(R.string.app_name);
        String msg = remoteMessage.getData().get("message");
        String title = remoteMessage.getData().get("title");


        String imgUrl = remoteMessage.getData().get("img_url");
        Intent intent1 ;


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // A missing message or title falls back to "---" instead of leaving that field empty.
        if (msg!=null)
            builder.setContentText(msg);
        else
            builder.setContentText("---");
        if (title!=null)
            builder.setContentTitle(title);
        else
            builder.setContentTitle("---");

        if (imgUrl!=null){
            // Loading is synchronous, so this blocks the calling thread until the image arrives or
            // fails.
            setImageToNotif(context,builder,imgUrl);
        }



        // Only the presence of the market key is checked. If both market and url are sent, the
        // store page wins.
        if (remoteMessage.getData().get("market")!=null) {
            intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse("market://details?id=com.rahbal"));
        }
        else if (remoteMessage.getData().get("url")!=null){
            intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse(remoteMessage.getData().get("url")));

        }
        else {
            intent1 = new Intent(context, SplashActivity.class);
        }
        // Clearing the task means tapping the notification starts the target fresh rather than on
        // top of an existing back stack.
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent1.putExtras(myExtrasBundle);






        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, RAHBAAL_NOTIF_REQUEST_ID, intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int icon = com.rahbal.R.mipmap.ic_launcher;

        builder.setSmallIcon(icon)
                .setContentIntent(pendingIntent)

                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setSound(soundUri);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is shown only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists again on each message leaves its importance
            // unchanged.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }









        notificationManager.notify(RAHBAAL_NOTIF_REQUEST_ID,builder.build());

    }
    private static void setImageToNotif(Context context, NotificationCompat.Builder builder, String imgUrl) {



        // If loading fails, bmp stays null. No big-picture style is added, and the notification
        // still posts with text only.
        Bitmap bmp = null;
        try {
            bmp = Glide.with(context)
                    .asBitmap()
                    .load(imgUrl).into(100, 100)
                    .get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so code up the call chain can still see the
            // interruption.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        if (bmp != null)
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bmp));



    }
}
