/*
 * Checks login, registration and confirmation-code input and reports one error message per field
 * to a listener that must be set beforehand. Each check method runs its tests in a fixed order and
 * stops at the first failing test. It looks up the message from string resources through the
 * Context, then calls the matching listener with that message, or with null for fields that
 * passed. The user login, registration and code checks return false without testing anything when
 * their listener is null, so the setters must be called first.
 */
package com.dranotor.bookflight.models.validation;

import android.content.Context;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class ValidationImpl {
    /**
     * Only used to resolve error strings from resources.
     */
    private final Context context;
    /**
     * Listeners receive the per-field error strings; logInValidation serves both login methods.
     */
    private Validation.RegistrationValidation registrationValidation;
    private Validation.LogInValidation logInValidation;
    private Validation.RegistrationConfirmValidation registrationConfirmValidation;

    public void setRegistrationConfirmValidation(Validation.RegistrationConfirmValidation registrationConfirmValidation) {
        this.registrationConfirmValidation = registrationConfirmValidation;
    }

    public void setLogInValidation(Validation.LogInValidation logInValidation) {
        this.logInValidation = logInValidation;
    }

    public void setRegistrationValidation(Validation.RegistrationValidation registrationValidation) {
        this.registrationValidation = registrationValidation;
    }

    public ValidationImpl(Context context) {
        this.context = context;
    }

    /**
     * Phone is tested before password. With an empty phone and an empty password, only the phone
     * error is set and the password callback gets null.
     */
    public boolean isUserLogInInfoValid(String phoneNumber,String password){
        boolean isLogInInfoValid=true;
        String phoneNumberError=null;
        String passwordError=null;
        if (logInValidation!=null){
            if (!Utils.isStringValid(phoneNumber)) {
                phoneNumberError=context.getString(R.string.empty__phone_number);
                isLogInInfoValid=false;
            } else if (!Utils.checkPhoneValidation(phoneNumber)) {
                phoneNumberError=context.getString(R.string.wrong_phone_number);
                isLogInInfoValid=false;
            } else if (!Utils.isStringValid(password)){
                passwordError=context.getString(R.string.empty_password);
                isLogInInfoValid=false;
            }else if (!Utils.checkPasswordValidation(password)){
                passwordError=context.getString(R.string.too_short_password);
                isLogInInfoValid=false;
            }
            // Both callbacks fire on every run and pass null for a field that passed, so the
            // listener can clear a message left from an earlier attempt.
            logInValidation.onValidatePhoneNumber(phoneNumberError);
            logInValidation.onValidatePassword(passwordError);
            return isLogInInfoValid;
        }
        return false;
    }

    /**
     * Runs the same ordered checks as the user login, but with a national ID in place of the phone
     * number, reported through onValidateNationalId.
     */
    public boolean isColleagueLogInInfoValid(String nationalId,String password) {
        boolean isColleagueLogInInfoValid = true;
        String nationalIdError = null;
        String passwordError = null;
        if (logInValidation != null) {
            if (!Utils.isStringValid(nationalId)) {
                nationalIdError = context.getString(R.string.empty_national_code);
                isColleagueLogInInfoValid = false;
            } else if (!Utils.checkNationalCodeValidation(nationalId)) {
                nationalIdError = context.getString(R.string.error_national_id);
                isColleagueLogInInfoValid = false;
            } else if (!Utils.isStringValid(password)) {
                passwordError = context.getString(R.string.empty_password);
                isColleagueLogInInfoValid = false;
            } else if (!Utils.checkPasswordValidation(password)) {
                passwordError = context.getString(R.string.too_short_password);
                isColleagueLogInInfoValid = false;
            }
            logInValidation.onValidateNationalId(nationalIdError);
            logInValidation.onValidatePassword(passwordError);
        }
        return isColleagueLogInInfoValid;
    }

    /**
     * Adds a final repeat-password test to the user login sequence and reports through
     * registrationValidation instead.
     */
    public boolean isUserRegistrationInfoValid(String phoneNumber,String password,String confrimPassword){
        boolean isRegistrationInInfoValid=true;
        String phoneNumberError=null;
        String passwordError=null;
        if (registrationValidation!=null){
            if (!Utils.isStringValid(phoneNumber)) {
                phoneNumberError=context.getString(R.string.empty__phone_number);
                isRegistrationInInfoValid=false;
            } else if (!Utils.checkPhoneValidation(phoneNumber)) {
                phoneNumberError=context.getString(R.string.wrong_phone_number);
                isRegistrationInInfoValid=false;
            } else if (!Utils.isStringValid(password)){
                passwordError=context.getString(R.string.empty_password);
                isRegistrationInInfoValid=false;
            }else if (!Utils.checkPasswordValidation(password)){
                passwordError=context.getString(R.string.too_short_password);
                isRegistrationInInfoValid=false;
            }else if (!Utils.checkPasswordRepeatValidation(password,confrimPassword)){
                passwordError=context.getString(R.string.error_same_password);
                isRegistrationInInfoValid=false;
            }
            registrationValidation.onValidatePhoneNumber(phoneNumberError);
            registrationValidation.onValidatePassword(passwordError);
            return isRegistrationInInfoValid;
        }
        return false;
    }

    /**
     * Checks only presence and minimum length: a 5-character code gets the confirm_code_error
     * message, and 6 or more characters pass. There is no upper bound or digit check here.
     */
    public boolean isConfirmCodeCorrect(String confirmCode){
        boolean isConfirmCodeFormatTrue=true;
        String confirmCodeError=null;
        if (registrationConfirmValidation !=null){
            if (!Utils.isStringValid(confirmCode)){
                confirmCodeError=context.getString(R.string.fill_confirm_code_field);
                isConfirmCodeFormatTrue=false;
            }else if (confirmCode.length()<6){
                confirmCodeError=context.getString(R.string.confirm_code_error);
                isConfirmCodeFormatTrue=false;
            }
            registrationConfirmValidation.onValidateSentCode(confirmCodeError);
           return isConfirmCodeFormatTrue;
        }
        return false;
    }

}
