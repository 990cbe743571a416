package com.dranotor.bookflight.models.ticket.TicketRules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the "GetFareRules" reply. The whole response is put into fragment arguments as a
 * Serializable, so everything it holds is Serializable too. The screens show the rules of the
 * first ResultObject entry only.
 */
public class TicketRulesResponse implements Serializable {

    private static final long serialVersionUID = 3482217512874030461L;

    @SerializedName("ResultObject")
    @Expose
    private List<FareRules> resultObject = null;

    public List<FareRules> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<FareRules> resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * The rules returned for one of the requested passenger types.
     */
    public static class FareRules implements Serializable {

        private static final long serialVersionUID = -1509835521634870297L;

        @SerializedName("Rules")
        @Expose
        private List<TicketRule> rules = null;

        public List<TicketRule> getRules() {
            return rules;
        }
    }
}
