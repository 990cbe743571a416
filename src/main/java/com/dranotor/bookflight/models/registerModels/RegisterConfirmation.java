package com.dranotor.bookflight.models.registerModels;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * What the code-confirmation screen is opened with: the phone number the code was sent to, and
 * whether the user is an earlier, still unconfirmed registration (the code must be sent again).
 * Travels in the intent through Parcels.wrap.
 */
@Parcel
public class RegisterConfirmation {

    String phoneNumber;
    boolean delayedConfirmUser;

    @ParcelConstructor
    public RegisterConfirmation(String phoneNumber, boolean delayedConfirmUser) {
        this.phoneNumber = phoneNumber;
        this.delayedConfirmUser = delayedConfirmUser;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isDelayedConfirmUser() {
        return delayedConfirmUser;
    }
}
