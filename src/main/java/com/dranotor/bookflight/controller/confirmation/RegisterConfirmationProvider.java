/*
 * Starts confirmation-code requests for registration and keeps the listener that
 * RegisterConfirmationController reports to. Sending a code and resending one both point the
 * shared ApiClient at the account path before calling RetrofitRequests.
 */
package com.dranotor.bookflight.controller.confirmation;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.BaseResponse;
import com.dranotor.bookflight.models.registerModels.RegistrationConfirmCodeRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class RegisterConfirmationProvider {
    public interface RegisterConfirmationListener{
        void onRegisterConfirmationSuccess(BaseResponse response);
        void onRegisterResendConfirmationSuccess(BaseResponse response);
        void onRegisterConfirmationFailed(String error);
        void onRegisterConfirmationServerError();
    }
    /**
     * The field is static, so a listener set through any instance is the one every new instance
     * returns, and setting another replaces it.
     */
    private static RegisterConfirmationListener listener;

    public RegisterConfirmationListener getListener() {
        return listener;
    }
    public void setRegisterConfirmationListener(RegisterConfirmationListener registerConfirmationListener){
        listener = registerConfirmationListener;
    }
    public void registerConfirmationAction(Context context,String code){
        RegistrationConfirmCodeRequest registrationConfirmCodeRequest = new RegistrationConfirmCodeRequest();
        registrationConfirmCodeRequest.code = code;
        // The token paired with the code is the app's unique key from SharedPrefManager, not a
        // value passed in by the caller.
        registrationConfirmCodeRequest.idToken = new SharedPrefManager(context).getAppUniqueKey();
        ApiClient.changeUrl("api/Account/");
        RetrofitRequests.getInstance(context).sendCode(registrationConfirmCodeRequest);
    }
    /**
     * Resending takes only a phone number, not the code and token that registerConfirmationAction
     * builds into a request object.
     */
    public void resendCode(Context context,String phoneNumber){
        ApiClient.changeUrl("api/Account/");
        RetrofitRequests.getInstance(context).resendCode(phoneNumber);
    }
}
