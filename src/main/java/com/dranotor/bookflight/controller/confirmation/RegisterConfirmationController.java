/*
 * Routes registration confirmation outcomes to the listener held statically in
 * RegisterConfirmationProvider. Each call builds a throwaway provider only to read that shared
 * listener. A successful response goes to the send or resend callback, and an error response or a
 * transport error goes to the failure callback with a message. A server error has its own
 * callback. When no listener is set, every outcome is dropped.
 */
package com.dranotor.bookflight.controller.confirmation;

import com.dranotor.bookflight.models.BaseResponse;

public class RegisterConfirmationController {
    public static void analyzeRegisterConfirmationResponse(BaseResponse response,int sendCodeActionType){
        RegisterConfirmationProvider.RegisterConfirmationListener listener = new RegisterConfirmationProvider().getListener();
        if(listener!=null){
            if(!response.getHasError()){

                // 1 marks the initial send of the confirmation code, anything else a resend
                if(sendCodeActionType == 1)
                    listener.onRegisterConfirmationSuccess(response);
                else
                    listener.onRegisterResendConfirmationSuccess(response);
            }else{
                listener.onRegisterConfirmationFailed(response.getMessageText());
            }
        }
    }

    public static void analyzeRegisterConfirmationFailed(String error) {
        RegisterConfirmationProvider.RegisterConfirmationListener listener = new RegisterConfirmationProvider().getListener();
        if(listener!=null)
            listener.onRegisterConfirmationFailed(error);
    }

    public static void analyzeRegisterConfirmationServerError() {
            RegisterConfirmationProvider.RegisterConfirmationListener listener = new RegisterConfirmationProvider().getListener();
            if(listener!=null)
                listener.onRegisterConfirmationServerError();
    }

}
