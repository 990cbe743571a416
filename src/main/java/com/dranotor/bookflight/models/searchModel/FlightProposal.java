package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One bookable offer of a flight search: its flight groups (one a leg; two for an international
 * round trip), the price lines per passenger type and the total for all passengers. System "M"
 * marks a system that cannot be booked as a round trip; RefundMethod 2 means non-refundable.
 * Serializable because DetailsFlightActivity keeps it in its saved state; Cloneable so a proposal
 * can be copied with only some of its groups.
 */
public class FlightProposal implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("System")
    @Expose
    private String system;
    @SerializedName("IsCharter")
    @Expose
    private boolean isCharter;
    @SerializedName("RefundMethod")
    @Expose
    private int refundMethod;
    @SerializedName("Total")
    @Expose
    private long total;
    @SerializedName("FlightGroups")
    @Expose
    private List<FlightGroup> flightGroups;
    @SerializedName("Pricing")
    @Expose
    private List<Pricing> pricing;
    @SerializedName("RefundPolicy2")
    @Expose
    private RefundPolicy2 refundPolicy2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSystem() {
        return system;
    }

    public boolean getIsCharter() {
        return isCharter;
    }

    public void setIsCharter(boolean isCharter) {
        this.isCharter = isCharter;
    }

    public int getRefundMethod() {
        return refundMethod;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<FlightGroup> getFlightGroups() {
        return flightGroups;
    }

    public void setFlightGroups(List<FlightGroup> flightGroups) {
        this.flightGroups = flightGroups;
    }

    public List<Pricing> getPricing() {
        return pricing;
    }

    public RefundPolicy2 getRefundPolicy2() {
        return refundPolicy2;
    }

    /**
     * Shallow copy, as FlightGroup.clone: the copy shares the groups, the price lines and the
     * refund policy, so setFlightGroups on the copy leaves the original's list in place.
     */
    @Override
    public FlightProposal clone() throws CloneNotSupportedException {
        return (FlightProposal) super.clone();
    }
}
