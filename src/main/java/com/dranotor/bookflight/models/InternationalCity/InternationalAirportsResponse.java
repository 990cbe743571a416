/*
 * Serves as a Gson-mapped response envelope holding an error flag, messages, an error code and a
 * list of Airport results. It also provides a lazily created process-wide instance whose result
 * list Gson decodes from JSON kept through SharedPrefManager. getInstance fills only resultObject,
 * so the envelope fields of that shared instance stay null unless set later.
 */
package com.dranotor.bookflight.models.InternationalCity;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class InternationalAirportsResponse implements Serializable {

    /**
     * Static, so Java serialization of instances leaves it out; it is created once per process on
     * the first getInstance call.
     */
    private static InternationalAirportsResponse internationalAirportsResponse;

    @SerializedName("HasError")
    @Expose
    private Boolean hasError;
    @SerializedName("MessageText")
    @Expose
    private String messageText;
    @SerializedName("OriginalMessageText")
    @Expose
    private String originalMessageText;
    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;
    @SerializedName("ResultObject")
    @Expose
    private List<Airport> resultObject = null;

    /**
     * Fixed, so serialized instances stay readable across builds that keep the same field layout.
     */
    private final static long serialVersionUID = 1732256048755564501L;

    public static InternationalAirportsResponse getInstance(Context context) {

        // Only the first call reads preferences; later calls ignore their Context and return the
        // cached object.
        if (internationalAirportsResponse == null) {

            internationalAirportsResponse = new InternationalAirportsResponse();
            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);

            Gson gson = new Gson();
            // If the stored string is null, Gson returns null, so resultObject becomes null rather
            // than an empty list.
            List<Airport> internationalAirports = gson.fromJson
                    (sharedPrefManager.getInternationalAirports(), new TypeToken<List<Airport>>() {
                    }.getType());

            internationalAirportsResponse.setResultObject(internationalAirports);

        }

        return internationalAirportsResponse;
    }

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

    public String getOriginalMessageText() {
        return originalMessageText;
    }

    public void setOriginalMessageText(String originalMessageText) {
        this.originalMessageText = originalMessageText;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the field itself, so changes to the list are visible to every holder of the shared
     * instance.
     */
    public List<Airport> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<Airport> resultObject) {
        this.resultObject = resultObject;
    }

}
