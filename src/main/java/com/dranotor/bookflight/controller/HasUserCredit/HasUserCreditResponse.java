package com.dranotor.bookflight.controller.HasUserCredit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson wrapper of the "HasUserCredit" reply. ResultObject tells whether the account credit
 * covers the asked amount.
 */
public class HasUserCreditResponse {

    /**
     * HasError and ResultObject are both unboxed by HasUserAccountController, so the reply must
     * carry them.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("ResultObject")
    @Expose
    private Boolean resultObject;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public Boolean getResultObject() {
        return resultObject;
    }

    public void setResultObject(Boolean resultObject) {
        this.resultObject = resultObject;
    }
}
