/*
 * Drives registration by mobile number. register passes a RegisterRequest to a RegisterProvider
 * created on first use, and this object, set as that provider's listener, turns its callbacks into
 * calls on an optional OnRegistrationRepositoryListener. On success the returned phone, password
 * and app unique key are saved through SharedPrefManager, then a message is delivered, with a
 * string resource used when the server sends none. Two known error codes and the unconfirmed-user
 * case are mapped to fixed or default messages.
 */
package com.dranotor.bookflight.controller.register;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.RegisterProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.registerModels.RegisterRequest;
import com.dranotor.bookflight.models.registerModels.RegisterResponse;

public class RegistrationRepository implements RegisterProvider.OnRegisterByMobileListener {

    private final String TAG = "RegistrationRepository";

    private Context context;

    private RegisterProvider registerProvider;

    /**
     * Null until set; each callback checks it, and onRegisterSuccess skips even the
     * SharedPrefManager writes when it is null.
     */
    private OnRegistrationRepositoryListener onRegistrationRepositoryListener;

    public RegistrationRepository(Context context) {
        this.context = context;
    }

    public void register(RegisterRequest registerRequest) {
        refreshRegisterProvider();
        registerProvider.register(context, registerRequest);
    }

    /**
     * Created once: repeated register calls reuse the same provider and do not register the
     * listener again.
     */
    private void refreshRegisterProvider() {
        if (registerProvider == null) {
            registerProvider = new RegisterProvider();
            registerProvider.setOnRegisterByMobileListener(this);
        }
    }

    public void setOnRegistrationRepositoryListener(
            OnRegistrationRepositoryListener onRegistrationRepositoryListener) {
        this.onRegistrationRepositoryListener = onRegistrationRepositoryListener;
    }

    @Override
    public void onRegisterSuccess(RegisterResponse registerResponse) {
        if (onRegistrationRepositoryListener != null) {
            // getResultObject() is read without a check, so a success response must carry a result
            // object.
            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
            sharedPrefManager.setPhone(registerResponse.getResultObject().getCellPhone());
            sharedPrefManager.setPassword(registerResponse.getResultObject().getPassword());
            sharedPrefManager.setAppUniqueKey(registerResponse.getAppUniqueKey());

            if (registerResponse.getMessageText() != null) {
                onRegistrationRepositoryListener.onSuccess(registerResponse.getMessageText());
            } else {
                onRegistrationRepositoryListener.onSuccess(
                        context.getResources().getString(R.string.default_registration_success_message));
            }

            // This runs after onSuccess has already been called, so for one response the listener
            // can get onSuccess followed by onUnConfirmedUser or onFailure.
            if (registerResponse.getHasError()) {
                handleErrorCode(registerResponse.getErrorCode());
            }
        }
    }

    /**
     * Maps server codes to listener calls that carry fixed message literals: 600019 goes to
     * onUnConfirmedUser and 600020 to onFailure, while any other code produces no call. A null
     * code would throw a NullPointerException from the string switch.
     */
    private void handleErrorCode(String errorCode) {
        if (onRegistrationRepositoryListener != null) {
            switch (errorCode) {
                case "600019":
                    onRegistrationRepositoryListener.onUnConfirmedUser(
                            "\u0634\u0645\u0627 \u0642\u0628\u0644\u0627 \u062b\u0628\u062a \u0646\u0627\u0645 \u06a9\u0631\u062f\u06cc\u062f \u0648\u0644\u06cc \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0645\u0627 \u0647\u0646\u0648\u0632 \u062a\u0627\u06cc\u06cc\u062f \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.");
                    break;
                case "600020":
                    onRegistrationRepositoryListener.onFailure("\u0627\u06cc\u0646 \u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647 \u0642\u0628\u0644\u0627 \u062f\u0631 \u0633\u06cc\u0633\u062a\u0645 \u062b\u0628\u062a \u0634\u062f\u0647 \u0627\u0633\u062a.");
                    break;
            }
        }
    }

    @Override
    public void onRegisterFailed(String errorMessage) {
        Log.d(TAG, "onRegisterFailed: ");
        if (onRegistrationRepositoryListener != null) {
            onRegistrationRepositoryListener.onFailure(errorMessage);
        }
    }

    @Override
    public void onUnconfirmedUser(String errorMessage) {
        Log.d(TAG, "onUnconfirmedUser: ");
        if (onRegistrationRepositoryListener != null) {
            // When Utils.isStringValid rejects the server text, the
            // default_unconfirmed_user_message resource is sent instead.
            if (Utils.isStringValid(errorMessage)) {
                onRegistrationRepositoryListener.onUnConfirmedUser(errorMessage);
            } else {
                onRegistrationRepositoryListener.onUnConfirmedUser(
                        context.getString(R.string.default_unconfirmed_user_message));
            }
        }
    }

    @Override
    public void onRegisterServerError() {
        Log.d(TAG, "onRegisterServerError: ");
        if (onRegistrationRepositoryListener != null) {
            onRegistrationRepositoryListener.onServerError();
        }
    }

    /**
     * onUnConfirmedUser can be reached both from the provider's onUnconfirmedUser callback and
     * from error code 600019.
     */
    public interface OnRegistrationRepositoryListener {
        void onUnConfirmedUser(String message);

        void onFailure(String message);

        void onServerError();

        void onSuccess(String registrationMessage);
    }
}
