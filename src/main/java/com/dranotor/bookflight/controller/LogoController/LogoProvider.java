/*
 * Keeps one static listener for logo results and starts a logo request. The listener is shared by
 * every instance and is read by LogoController.
 */
package com.dranotor.bookflight.controller.LogoController;

import android.content.Context;

import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

import java.util.HashMap;

public class LogoProvider {
    public static void setOnLogosListener(OnLogosListener onLogosListener) {
        LogoProvider.onLogosListener = onLogosListener;
    }

    public interface OnLogosListener{
        void onLogosReceived(HashMap<String,String> response);
        void onLogosFailure();
    }
    public static OnLogosListener onLogosListener;
    public void getLogo(Context context){
        // Sets the shared ApiClient path to the flight API before the request is made through
        // RetrofitRequests.
        ApiClient.changeUrl("api/Flight/");
        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(context);
        retrofitRequests.getAllLogoes();
    }
}
