/*
 * Keeps the login-status listener in a public static field shared by all instances and starts the
 * status request. LoginStatusController reads the listener back when a result arrives.
 */
package com.dranotor.bookflight.controller.LoginStatus;

import android.content.Context;

import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class LoginStatusProvider {

    public static LoginStatusListener listener = null;

    public LoginStatusListener getListener() {
        return listener;
    }

    public void setListener(LoginStatusListener listener) {
        LoginStatusProvider.listener = listener;

    }

    public void getUserLoginStatus(Context context) {
        // The client is pointed at the account path before the instance is fetched and the request
        // sent, because other providers move it to their own paths.
        ApiClient.changeUrl("api/account/");
        RetrofitRequests client = RetrofitRequests.getInstance(context);
        client.getUserLoginStatus();
    }

    public interface LoginStatusListener {
        void onSuccessLoginStatus(UserLoginStatusResponse response);

        void onFailedLoginStatus(String failedText);
    }
}
