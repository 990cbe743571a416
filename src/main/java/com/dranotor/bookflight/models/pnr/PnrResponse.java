package com.dranotor.bookflight.models.pnr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper of the "CompleteIssueTicket" reply. ResultObject is the list of issued tickets
 * that PnrController hands to onPnrSuccess.
 */
public class PnrResponse {

    /**
     * Unboxed by PnrController, so the reply must carry HasError.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("ResultObject")
    @Expose
    private List<ResultObjectIssue> resultObject = null;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public List<ResultObjectIssue> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<ResultObjectIssue> resultObject) {
        this.resultObject = resultObject;
    }
}
