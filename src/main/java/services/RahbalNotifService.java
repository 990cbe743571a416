/*
 * Handles Firebase Cloud Messaging callbacks. A received message that carries a data payload is
 * passed to FirebaseManager.notificationBuilder to be shown as a notification, and a refreshed
 * token is stored. The deleted, sent and send-error callbacks only log.
 */
package services;

import android.util.Log;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import utils.FirebaseManager;

public class RahbalNotifService extends FirebaseMessagingService {

    private static final String TAG = "RahbalNotifService";





    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "onMessageReceived ");
        // Messages with an empty data map are not shown, because notificationBuilder reads only
        // data keys such as title and message.
        if (remoteMessage.getData().size() >0){
            FirebaseManager.notificationBuilder(this,remoteMessage);

        }


    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.d(TAG, "onDeletedMessages ");

    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Log.d(TAG, "onMessageSent ");
        Log.d(TAG, s );
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        Log.d(TAG, "onSendError ");
        // The catch keeps a failure while logging the error message from escaping this callback.
        try {
            Log.d(TAG, e.getMessage() );

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken ");
        // Each refreshed token overwrites the push token held in UserData and in the "push token"
        // pref that registration and ticket issuing read.
        UserData.getInstance().setPushToken(token);
        new SharedPrefManager(this).setPushToken(token);


        Log.d(TAG, token );
    }
}
