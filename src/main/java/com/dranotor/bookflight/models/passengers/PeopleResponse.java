package com.dranotor.bookflight.models.passengers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper of the "GetPhoneBooks" reply: the user's saved passengers.
 */
public class PeopleResponse {

    /**
     * Unboxed by PeopleController, so the reply must carry HasError.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    /**
     * The saved passengers, under the usual ResultObject key.
     */
    @SerializedName("ResultObject")
    @Expose
    private List<SinglePerson> persons = null;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public List<SinglePerson> getPersons() {
        return persons;
    }
}
