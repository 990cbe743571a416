/*
 * Gson fills the two fields from the reply's ErrorMessage and FlightProposals keys. A key the
 * reply lacks leaves its field null, so a reader checks both before use.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the flight search (api/flight/search): the proposals found, or an error message.
 */
public class Searches {

    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * Null, not an empty list, when the reply has no FlightProposals key.
     */
    @SerializedName("FlightProposals")
    @Expose
    private List<FlightProposal> flightProposals;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<FlightProposal> getFlightProposals() {
        return flightProposals;
    }

    public void setFlightProposals(List<FlightProposal> flightProposals) {
        this.flightProposals = flightProposals;
    }
}
