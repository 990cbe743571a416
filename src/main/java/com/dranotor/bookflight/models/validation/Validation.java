package com.dranotor.bookflight.models.validation;

/**
 * The listeners ValidationImpl reports form checks to: one message per field, null when the field
 * is valid.
 */
public interface Validation {

    interface LogInValidation {
        void onValidatePhoneNumber(String phoneNumberError);

        void onValidateNationalId(String nationalIdError);

        void onValidatePassword(String passwordError);
    }

    interface RegistrationValidation {
        void onValidatePhoneNumber(String phoneNumberError);

        void onValidatePassword(String passwordError);
    }

    interface RegistrationConfirmValidation {
        void onValidateSentCode(String confirmCodeError);
    }
}
