package com.dranotor.bookflight.models;

import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of AddPhoneBook and EditPhoneBook: the saved passenger as the server now holds it.
 */
public class UpdatePreviousPaxResponse {

    @SerializedName("ResultObject")
    @Expose
    private SinglePerson resultObject;

    public SinglePerson getResultObject() {
        return resultObject;
    }

    public void setResultObject(SinglePerson resultObject) {
        this.resultObject = resultObject;
    }
}
