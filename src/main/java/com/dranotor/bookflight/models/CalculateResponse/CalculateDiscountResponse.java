package com.dranotor.bookflight.models.CalculateResponse;

import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper of the "CalculateDiscount" reply. CalculateDiscountController passes the whole
 * response on success and the message text on an error. ResultObject is the posted booking
 * request sent back with each passenger's DiscountPrice filled in.
 */
public class CalculateDiscountResponse {

    /**
     * Unboxed by CalculateDiscountController, so the reply must carry HasError.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private BookRequest resultObject;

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

    public BookRequest getResultObject() {
        return resultObject;
    }

    public void setResultObject(BookRequest resultObject) {
        this.resultObject = resultObject;
    }
}
