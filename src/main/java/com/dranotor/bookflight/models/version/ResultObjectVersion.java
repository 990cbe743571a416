package com.dranotor.bookflight.models.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The latest released version of the app. Serializable because the splash screen hands it to
 * UpdateActivity as an intent extra ("update_key"); MessageText holds the text shown there.
 */
public class ResultObjectVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Version")
    @Expose
    private Integer version;
    @SerializedName("ForceUpdate")
    @Expose
    private Boolean forceUpdate;
    @SerializedName("MessageText")
    @Expose
    private String messageText;

    public Integer getVersion() {
        return version;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
}
