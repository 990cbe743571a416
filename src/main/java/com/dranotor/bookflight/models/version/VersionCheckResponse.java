/*
 * Gson fills both fields from the reply's keys; a key the reply lacks leaves its field null.
 */
package com.dranotor.bookflight.models.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of "GetLastDeviceVersion": the usual wrapper, with the latest release in ResultObject.
 */
public class VersionCheckResponse {

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    /**
     * The field's name differs from its key; Gson maps it by the annotation, not by the name.
     */
    @SerializedName("ResultObject")
    @Expose
    private ResultObjectVersion resultObjectVersion;

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public ResultObjectVersion getResultObjectVersion() {
        return resultObjectVersion;
    }
}
