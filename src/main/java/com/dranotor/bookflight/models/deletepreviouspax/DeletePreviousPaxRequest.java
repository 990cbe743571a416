package com.dranotor.bookflight.models.deletepreviouspax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of "DeletePhoneBook": the saved passenger to delete, by its phone-book id.
 */
public class DeletePreviousPaxRequest {

    @SerializedName("PhoneBookId")
    @Expose
    private String phoneBookId;

    public String getPhoneBookId() {
        return phoneBookId;
    }

    public void setPhoneBookId(String phoneBookId) {
        this.phoneBookId = phoneBookId;
    }
}
