/*
 * Turns registration responses into callbacks on two listeners held by RegisterProvider: a general
 * one and a by-mobile one. A success first records analytics events, then notifies whichever
 * listeners are set. On failure the general listener gets the server text, while the by-mobile
 * listener is told only for the error codes handled in handleErrorCode.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.registerModels.RegisterResponse;

/**
 * Controller of registration responses
 *
 */

public class RegisterController {

    public static void AnalyzeRegister(Context context, RegisterResponse registerResponse) {
        RegisterProvider registerProvider = new RegisterProvider();
        RegisterProvider.RegisterListener registerListener = registerProvider.getListener();
        RegisterProvider.OnRegisterByMobileListener registerByMobileListener = registerProvider.getOnRegisterByMobileListener();

        // The three analytics calls run even when no listener is set.
        if (!registerResponse.getHasError()) {
            RegistrationEventsControllers.setAdjustEvent();
            RegistrationEventsControllers.setMetrixEvent(registerResponse);
            RegistrationEventsControllers.setFabricEvent(registerResponse);
            if (registerListener != null)
                registerListener.onRegisterSuccess(registerResponse);
            if (registerByMobileListener != null)
                registerByMobileListener.onRegisterSuccess(registerResponse);
        } else {
            // Without an error code, the by-mobile listener receives nothing for this failure.
            if (registerListener != null)
                registerListener.onRegisterFailed(registerResponse.getMessageText());
            if (registerResponse.getErrorCode() != null)
                handleErrorCode(registerResponse.getErrorCode(), registerResponse.getMessageText());
        }
    }

    /**
     * Only two codes produce a callback: 600020 reports a failure and 600019 reports an
     * unconfirmed user, and other codes are ignored. A null errorCode would throw in the String
     * switch, so callers must pass a non-null value, as AnalyzeRegister does.
     */
    public static void handleErrorCode(String errorCode, String messageText) {
        RegisterProvider registerProvider = new RegisterProvider();
        RegisterProvider.OnRegisterByMobileListener registerByMobileListener = registerProvider.getOnRegisterByMobileListener();

        if(registerByMobileListener == null)
            return;

        switch (errorCode) {
            case "600020":
                registerByMobileListener.onRegisterFailed(messageText);
                break;
            case "600019":
                registerByMobileListener.onUnconfirmedUser(messageText);
                break;
            default:
                break;
        }
    }

    /**
     * Goes to both listeners, the email and the by-mobile registration.
     */
    public static void RegisterFailed(String error) {
        RegisterProvider registerProvider = new RegisterProvider();
        RegisterProvider.RegisterListener listener = registerProvider.getListener();

        if (listener != null)
            listener.onRegisterFailed(error);
        if (registerProvider.getOnRegisterByMobileListener() != null)
            registerProvider.getOnRegisterByMobileListener().onRegisterFailed(error);
    }

    /**
     * The by-mobile listener gets its own server-error callback, while the general listener, which
     * has none, receives a fixed Persian failure message instead.
     */
    public static void registerServerError() {
        RegisterProvider registerProvider = new RegisterProvider();
        RegisterProvider.OnRegisterByMobileListener listener = registerProvider.getOnRegisterByMobileListener();

        if (listener != null) {
            listener.onRegisterServerError();
        }
        if (registerProvider.getListener() != null)
            registerProvider.getListener().onRegisterFailed("با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.");
    }
}
