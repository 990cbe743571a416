package com.dranotor.bookflight.models.ticket.TicketRules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One fare rule paragraph. Rules whose Category contains "Baggage" go to the baggage tab, all
 * others to the rules tab.
 */
public class TicketRule implements Serializable {

    private static final long serialVersionUID = -6094219937431906357L;

    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("Text")
    @Expose
    private String text;

    public String getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
