/*
 * Models the server's envelope for the domestic airport list and also acts as a lazily built,
 * process-wide cache of that list. The fields mirror the JSON keys through Gson, with ResultObject
 * holding the airports. getInstance builds the cached instance once from airport JSON saved
 * through SharedPrefManager and fills only the result list, so every other envelope field on the
 * cached object stays null.
 */
package com.dranotor.bookflight.models.domesticcities;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class DomesticAirportsResponse implements Serializable {

    /**
     * Static, so it is shared across the process and left out when any instance is serialized with
     * Java serialization.
     */
    private static DomesticAirportsResponse domesticAirportsResponse;

    /**
     * Set explicitly so Java serialization checks this value rather than one computed from the
     * shape of the class.
     */
    private final static long serialVersionUID = -4082594839010766556L;

    /**
     * Typed Object, so Gson stores whatever JSON value arrives: a string, a Double for a number, a
     * map, a list or null.
     */
    @SerializedName("AppUniqueKey")
    @Expose
    private Object appUniqueKey;

    @SerializedName("ErrorCode")
    @Expose
    private String errorCode;

    /**
     * Boxed, so a response without HasError leaves it null rather than false.
     */
    @SerializedName("HasError")
    @Expose
    private Boolean hasError;

    @SerializedName("MessageText")
    @Expose
    private String messageText;

    @SerializedName("OriginalMessageText")
    @Expose
    private String originalMessageText;

    @SerializedName("RequesterTypeCode")
    @Expose
    private Integer requesterTypeCode;

    @SerializedName("SystemMessageType")
    @Expose
    private Integer systemMessageType;

    /**
     * Stays null until Gson or getInstance sets it, so an absent list reads as null, not as empty.
     */
    @SerializedName("ResultObject")
    @Expose
    private List<DomesticAirport> resultObject = null;

    /**
     * @return The hasError
     */
    public Boolean getHasError() {
        return hasError;
    }

    /**
     * @param hasError The hasError
     */
    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * @return The messageText
     */
    public String getMessageText() {
        return messageText;
    }

    /**
     * @param messageText The MessageText
     */
    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * @return The originalMessageText
     */
    public String getOriginalMessageText() {
        return originalMessageText;
    }

    /**
     * @param originalMessageText The OriginalMessageText
     */
    public void setOriginalMessageText(String originalMessageText) {
        this.originalMessageText = originalMessageText;
    }

    /**
     * @return The errorCode
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorCode The ErrorCode
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return The resultObject
     */
    public List<DomesticAirport> getResultObject() {
        return resultObject;
    }

    /**
     * @param resultObject The ResultObject
     */
    public void setResultObject(List<DomesticAirport> resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * @return The systemMessageType
     */
    public Integer getSystemMessageType() {
        return systemMessageType;
    }

    /**
     * @param systemMessageType The SystemMessageType
     */
    public void setSystemMessageType(Integer systemMessageType) {
        this.systemMessageType = systemMessageType;
    }

    /**
     * @return The appUniqueKey
     */
    public Object getAppUniqueKey() {
        return appUniqueKey;
    }

    /**
     * @param appUniqueKey the AppUniqueKey
     */
    public void setAppUniqueKey(Object appUniqueKey) {
        this.appUniqueKey = appUniqueKey;
    }

    /**
     * @return The requesterTypeCode
     */
    public Integer getRequesterTypeCode() {
        return requesterTypeCode;
    }

    /**
     * @param requesterTypeCode the RequesterTypeCode
     */
    public void setRequesterTypeCode(Integer requesterTypeCode) {
        this.requesterTypeCode = requesterTypeCode;
    }

    public static DomesticAirportsResponse getInstance(Context context) {
        // Uses the first caller's context for the read; later calls return the cached object and
        // ignore their argument.
        if (domesticAirportsResponse == null) {
            domesticAirportsResponse = new DomesticAirportsResponse();
            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
            Gson gson = new Gson();
            // Parses the stored JSON array straight into the list; if the stored string is null,
            // Gson returns null and the cached result list is null.
            List<DomesticAirport> domesticAirports = gson.fromJson(sharedPrefManager.getDomesticAirports(), new TypeToken<List<DomesticAirport>>() {}.getType());
            domesticAirportsResponse.setResultObject(domesticAirports);
        }
        return domesticAirportsResponse;
    }
}
