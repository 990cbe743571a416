package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The refund rules of a domestic flight proposal. Serializable because DomesticTicketRulesActivity
 * receives it as an intent extra. PenaltyRules is null when the server sent none.
 */
public class RefundPolicy2 implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("PenaltyRules")
    @Expose
    private List<PenaltyRule> penaltyRules;

    public List<PenaltyRule> getPenaltyRules() {
        return penaltyRules;
    }
}
