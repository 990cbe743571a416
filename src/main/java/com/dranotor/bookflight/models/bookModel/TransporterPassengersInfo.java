/*
 * Carries one carrier's reservation and passenger data for a booking as a Serializable bean that
 * Gson maps. The only constructor takes a total and puts a single Passenger priced at that total
 * into the list, so a new object starts with one entry rather than an empty list. The refund
 * method type is stored boxed but read back as a primitive, and a missing value reads as zero.
 */
package com.dranotor.bookflight.models.bookModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransporterPassengersInfo implements Serializable {

    @SerializedName("OwnerCompanyId")
    @Expose
    private String ownerCompanyId;

    @SerializedName("RefundMethodType")
    @Expose
    private Integer refundMethodType;

    @SerializedName("ReservationId")
    @Expose
    private String reservationId;

    @SerializedName("ReservationMethodType")
    @Expose
    private Integer reservationMethodType;

    @SerializedName("SystemKey")
    @Expose
    private String systemKey;

    /**
     * Unboxes without failing: a null field, as when the JSON has no RefundMethodType, reads as 0
     * instead of throwing.
     */
    public int getRefundMethodType() {
        return refundMethodType == null ? 0 : refundMethodType;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getOwnerCompanyId() {
        return ownerCompanyId;
    }

    public void setOwnerCompanyId(String ownerCompanyId) {
        this.ownerCompanyId = ownerCompanyId;
    }

    public String getSystemKey() {
        return systemKey;
    }

    public void setSystemKey(String systemKey) {
        this.systemKey = systemKey;
    }

    public Integer getReservationMethodType() {
        return reservationMethodType;
    }

    public void setReservationMethodType(Integer reservationMethodType) {
        this.reservationMethodType = reservationMethodType;
    }

    @SerializedName("TransporterInfo")
    @Expose
    private TransporterInfo transporterInfo;

    /**
     * Initialized here so the constructor can add to it. setPassengers replaces the list outright,
     * and getPassengers hands out the live list, so changes callers make to it show up in this
     * object.
     */
    @SerializedName("Passengers")
    @Expose
    private List<Passenger> passengers = new ArrayList<>();

    public TransporterPassengersInfo(long total) {
        Passenger pass = new Passenger();
        pass.setTotalPrice(total);
        passengers.add(pass);
    }

    public TransporterInfo getTransporterInfo() {
        return transporterInfo;
    }

    public void setTransporterInfo(TransporterInfo transporterInfo) {
        this.transporterInfo = transporterInfo;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    public void setRefundMethodType(Integer refundMethodType) {
        this.refundMethodType = refundMethodType;
    }
}
