package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.registerModels.RegisterRequest;
import com.dranotor.bookflight.models.registerModels.RegisterResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Sends a registration (Register). The answer comes back through RegisterController: the email
 * screen listens with RegisterListener, the mobile registration with OnRegisterByMobileListener.
 */
public class RegisterProvider {

    /**
     * Both static, so RegisterController reaches them through a new RegisterProvider.
     */
    private static RegisterListener listener = null;
    private static OnRegisterByMobileListener onRegisterByMobileListener = null;

    public RegisterListener getListener() {
        return listener;
    }

    public void setListener(RegisterListener listener) {
        RegisterProvider.listener = listener;
    }

    public OnRegisterByMobileListener getOnRegisterByMobileListener() {
        return onRegisterByMobileListener;
    }

    public void setOnRegisterByMobileListener(OnRegisterByMobileListener onRegisterByMobileListener) {
        RegisterProvider.onRegisterByMobileListener = onRegisterByMobileListener;
    }

    /**
     * Register lives under the account API, with ConfirmToken and ResendToken.
     */
    public void register(Context context, RegisterRequest request) {
        ApiClient.changeUrl("api/Account/");
        RetrofitRequests.getInstance(context).register(context, request);
    }

    public interface RegisterListener {
        void onRegisterSuccess(RegisterResponse response);

        void onRegisterFailed(String response);
    }

    public interface OnRegisterByMobileListener {
        void onRegisterSuccess(RegisterResponse registerResponse);

        void onRegisterFailed(String errorMessage);

        void onUnconfirmedUser(String errorMessage);

        void onRegisterServerError();
    }
}
