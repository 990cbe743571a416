/*
 * Wraps RegisterConfirmationProvider for the sign-up confirmation step. sendCode and resendCode
 * forward a code or phone number, with the stored Context, to a provider created on first use, and
 * this object receives that provider's callbacks. Each callback is passed on to an optional
 * OnConfirmationRepositoryListener, with a string resource used when the server message is null. A
 * successful resend also stores the response's app unique key through SharedPrefManager before the
 * listener is told.
 */
package com.dranotor.bookflight.controller.register;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.confirmation.RegisterConfirmationProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.BaseResponse;

public class RegisterConfirmationRepository implements RegisterConfirmationProvider.RegisterConfirmationListener {

    private final String TAG = "AirTourConfirmationRepo";

    /**
     * Held for the lifetime of this object and used for every provider call, SharedPrefManager and
     * fallback string lookup.
     */
    private Context context;

    private RegisterConfirmationProvider provider;

    /**
     * May stay null; every callback checks it, so results that arrive without a listener are
     * dropped, apart from the key saved on resend.
     */
    private OnConfirmationRepositoryListener onConfirmationRepositoryListener;

    public RegisterConfirmationRepository(Context context) {
        this.context = context;
    }

    public OnConfirmationRepositoryListener getOnConfirmationRepositoryListener() {
        return onConfirmationRepositoryListener;
    }

    public void setOnConfirmationRepositoryListener(OnConfirmationRepositoryListener onConfirmationRepositoryListener) {
        this.onConfirmationRepositoryListener = onConfirmationRepositoryListener;
    }

    /**
     * Creates the provider once and registers this object as its listener, so sendCode and
     * resendCode share one provider and its callbacks always land here.
     */
    private void refreshRegisterProvider() {
        if (provider == null) {
            provider = new RegisterConfirmationProvider();
            provider.setRegisterConfirmationListener(this);
        }
    }

    public void sendCode(String code) {
        refreshRegisterProvider();
        provider.registerConfirmationAction(context, code);
    }

    public void resendCode(String phoneNumber) {
        refreshRegisterProvider();
        provider.resendCode(context, phoneNumber);
    }

    @Override
    public void onRegisterResendConfirmationSuccess(BaseResponse response) {
        Log.d(TAG, "onRegisterResendConfirmationSuccess: ");
        // The key is saved before the listener null check, so it is stored even when no listener
        // is set.
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        sharedPrefManager.setAppUniqueKey(response.getAppUniqueKey());
        if (onConfirmationRepositoryListener != null) {
            // Only a null message falls back to the resource string; an empty string is passed
            // through unchanged.
            if (response.getMessageText() != null) {
                onConfirmationRepositoryListener.onResendCodeSuccess(response.getMessageText());
            } else {
                onConfirmationRepositoryListener.onResendCodeSuccess(context.getString(R.string.resend_register_confirmation_msg_default));
            }
        }
    }

    @Override
    public void onRegisterConfirmationSuccess(BaseResponse baseResponse) {
        if (onConfirmationRepositoryListener != null) {
            if (baseResponse.getMessageText() != null) {
                onConfirmationRepositoryListener.onSuccess(baseResponse.getMessageText());
            } else {
                onConfirmationRepositoryListener.onSuccess(context.getString(R.string.user_register_confirmation_success_msg_default));
            }
        }
    }

    @Override
    public void onRegisterConfirmationFailed(String errorMessage) {
        if (onConfirmationRepositoryListener != null) {
            onConfirmationRepositoryListener.onFailed(errorMessage);
        }
    }

    @Override
    public void onRegisterConfirmationServerError() {
        if (onConfirmationRepositoryListener != null) {
            onConfirmationRepositoryListener.onServerError();
        }
    }

    /**
     * Receives the relayed outcomes: onSuccess only for a finished confirmation,
     * onResendCodeSuccess only for a resend.
     */
    public interface OnConfirmationRepositoryListener {
        void onSuccess(String confirmationMessage);

        void onFailed(String errorMessage);

        void onServerError();

        void onResendCodeSuccess(String resendMessage);
    }
}
