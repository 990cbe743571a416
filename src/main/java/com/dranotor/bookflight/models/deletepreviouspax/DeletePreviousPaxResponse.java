package com.dranotor.bookflight.models.deletepreviouspax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper of the "DeletePhoneBook" reply. ResultObject tells whether the saved passenger was
 * deleted; on an error, OriginalMessageText is the text shown.
 */
public class DeletePreviousPaxResponse {

    /**
     * HasError and, on success, ResultObject are unboxed by DeletePreviousPaxController.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("OriginalMessageText")
    @Expose
    private String originalMessageText;
    @SerializedName("ResultObject")
    @Expose
    private Boolean resultObject;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public String getOriginalMessageText() {
        return originalMessageText;
    }

    public void setOriginalMessageText(String originalMessageText) {
        this.originalMessageText = originalMessageText;
    }

    public Boolean getResultObject() {
        return resultObject;
    }

    public void setResultObject(Boolean resultObject) {
        this.resultObject = resultObject;
    }
}
