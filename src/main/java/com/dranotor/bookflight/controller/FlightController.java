/*
 * Lazily created single instance that holds the chosen outbound and return FlightProposal so
 * separate parts of the app read the same pair.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class FlightController {

    private static FlightController ourInstance = null;
    /**
     * Both start null and keep their value until overwritten, for as long as the single instance
     * lives.
     */
    private FlightProposal outBound=null;
    private FlightProposal returnFlight=null;

    public static FlightController getOurInstance() {
        if (ourInstance == null)
            ourInstance = new FlightController();
        return ourInstance;
    }

    public FlightProposal getOutBound() {
        return outBound;
    }

    public void setOutBound(FlightProposal outBound) {
        this.outBound = outBound;

    }

    public FlightProposal getReturnFlight() {
        return returnFlight;
    }

    public void setReturnFlight(FlightProposal returnFlight) {
        this.returnFlight = returnFlight;
    }
}
