/*
 * Serializable, Gson-mapped price breakdown for one passenger type: the total, fare and tax as
 * whole numbers in the server's base unit, plus discounts, penalty text and pricing messages. The
 * display helpers format the total with US-style digit grouping. All helpers except
 * getTotalPriceInRial divide by 10 first, and that division is integer division, so any remainder
 * is dropped.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Pricing implements Serializable {

    @SerializedName("Discount")
    @Expose
    private Integer discount;
    @SerializedName("WebsiteDiscount")
    @Expose
    private Integer website_discount;

    /**
     * Stored as a long, while setPaxType takes an Integer that is widened when stored.
     */
    @SerializedName("PaxType")
    @Expose
    private long paxType;
    /**
     * Treated as an amount in rials, since getTotalPriceInRial formats it unscaled. The other
     * helpers divide it by 10.
     */
    @SerializedName("Total")
    @Expose
    private long total;
    @SerializedName("Fare")
    @Expose
    private long fare;
    @SerializedName("Tax")
    @Expose
    private long tax;
    @SerializedName("Fare_PenaltyAmount")
    @Expose
    private String farePenaltyAmount;
    @SerializedName("Fare_PenaltyMessage")
    @Expose
    private String farePenaltyMessage;
    @SerializedName("Fare_LastTicketDate")
    @Expose
    private String fareLastTicketDate;
    @SerializedName("Fare_PricingMessages")
    @Expose
    private List<FarePriceMessaging> farePricingMessages = new ArrayList<>();

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getWebsite_discount() {
        return website_discount;
    }

    public void setWebsite_discount(Integer website_discount) {
        this.website_discount = website_discount;
    }

    public long getPaxType() {
        return paxType;
    }

    public void setPaxType(Integer paxType) {
        this.paxType = paxType;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getFare() {
        return fare;
    }

    public void setFare(long fare) {
        this.fare = fare;
    }

    public long getTax() {
        return tax;
    }

    public void setTax(long tax) {
        this.tax = tax;
    }

    public String getFarePenaltyAmount() {
        return farePenaltyAmount;
    }

    public void setFarePenaltyAmount(String farePenaltyAmount) {
        this.farePenaltyAmount = farePenaltyAmount;
    }

    public String getFarePenaltyMessage() {
        return farePenaltyMessage;
    }

    public void setFarePenaltyMessage(String farePenaltyMessage) {
        this.farePenaltyMessage = farePenaltyMessage;
    }

    public String getFareLastTicketDate() {
        return fareLastTicketDate;
    }

    public void setFareLastTicketDate(String fareLastTicketDate) {
        this.fareLastTicketDate = fareLastTicketDate;
    }

    public List<FarePriceMessaging> getFarePricingMessages() {
        return farePricingMessages;
    }

    public void setFarePricingMessages(List<FarePriceMessaging> farePricingMessages) {
        this.farePricingMessages = farePricingMessages;
    }

    /**
     * Subtracts the website discount before dividing by 10. For example, a total of 1,250,000 and
     * a discount of 50,000 give 1,200,000 / 10 = 120,000, formatted as "120,000".
     */
    public String getVisibleTotal() {
        long total = (getTotal() - getWebsite_discount()) / 10;
        return NumberFormat.getNumberInstance(Locale.US).format(total);
    }

    /**
     * Divides the total by 10 with integer division, so 1,234,567 becomes 123,456 and is formatted
     * as "123,456".
     */
    public String getTotalPrice() {
        return NumberFormat.getNumberInstance(Locale.US).format(getTotal() / 10);
    }

    /**
     * Formats the total unchanged, for example "1,234,567".
     */
    public String getTotalPriceInRial() {
        return NumberFormat.getNumberInstance(Locale.US).format(getTotal());
    }
    /**
     * Returns the same value as getTotalPrice, as a number instead of a formatted string.
     */
    public long getTotalPriceInt() {
        return getTotal() / 10;
    }

    /**
     * Gson fills each entry from one element of "Fare_PricingMessages". The class is private, so
     * no code outside Pricing can name it.
     */
    private class FarePriceMessaging implements Serializable {

        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("Type")
        @Expose
        private int Type;

    }
}
