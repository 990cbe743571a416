/*
 * Routes the outcome of a user-credit check to the listener registered on HasUserCreditProvider.
 * Each method builds a new provider only to read its static listener, so whichever listener was
 * set last gets the call, and nothing happens when none is set.
 */
package com.dranotor.bookflight.controller.HasUserCredit;

public class HasUserAccountController {
    public static void analyzeUserCredit(HasUserCreditResponse response) {
        HasUserCreditProvider.OnHasUserCreditListener onHasUserCreditListener = new HasUserCreditProvider().getOnHasUserCreditListener();
        if (onHasUserCreditListener != null) {
            {
                // An error flag takes precedence, and the result value is read only for responses
                // without one: true means credit and false means none.
                if (!response.getHasError()) {
                    if (response.getResultObject()) {
                        onHasUserCreditListener.onHasUserCredit();
                    } else {
                        onHasUserCreditListener.onHasNotGotUserCredit();
                    }
                } else {
                    onHasUserCreditListener.onHasUserCreditFailure();
                }
            }
        }
    }

    public static void hasUserCreditServerError() {
        HasUserCreditProvider.OnHasUserCreditListener onHasUserCreditListener = new HasUserCreditProvider().getOnHasUserCreditListener();
        if (onHasUserCreditListener != null) {
            onHasUserCreditListener.onHasUserCreditServerError();
        }
    }

    public static void hasUserCreditResponseException() {
        HasUserCreditProvider.OnHasUserCreditListener onHasUserCreditListener = new HasUserCreditProvider().getOnHasUserCreditListener();
        if (onHasUserCreditListener != null) {
            onHasUserCreditListener.onHasUserCreditResponseException();
        }
    }
}
