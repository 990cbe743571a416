/*
 * Passes login-status outcomes to the listener stored statically in LoginStatusProvider. Each
 * method reads it through a fresh provider and does nothing when no listener has been set.
 */
package com.dranotor.bookflight.controller.LoginStatus;

import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;

public class LoginStatusController {
    public static void succeededLoginStatusResponse(UserLoginStatusResponse response) {
        LoginStatusProvider loginStatusProvider = new LoginStatusProvider();
        LoginStatusProvider.LoginStatusListener loginStatusListener = loginStatusProvider.getListener();
        if (loginStatusListener != null) {
            // A response flagged with an error is reported as a failure carrying the server's
            // message text. Otherwise the whole response goes to the success callback.
            if (!response.getHasError()) {
                loginStatusListener.onSuccessLoginStatus(response);
            } else {
                loginStatusListener.onFailedLoginStatus(response.getMessageText());
            }
        }
    }

    public static void failedLoginStatusResponse(String failed) {
        LoginStatusProvider loginStatusProvider = new LoginStatusProvider();
        LoginStatusProvider.LoginStatusListener loginStatusListener = loginStatusProvider.getListener();
        if (loginStatusListener != null) {
            loginStatusListener.onFailedLoginStatus("عدم برقراری ارتباط با سرور");
        }
    }
}
