package com.dranotor.bookflight.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One account transaction row.
 */
public class EntityTransaction {

    /**
     * Rial amounts. Debit may carry a fraction, which the adapter drops with longValue(); both
     * are unboxed by the adapter, so rows must carry them.
     */
    @SerializedName("Debit")
    @Expose
    private Double debit;
    @SerializedName("Credit")
    @Expose
    private Long credit;
    @SerializedName("UserTransactionTypeName")
    @Expose
    private String userTransactionTypeName;
    /**
     * Document (reference) number shown on the row.
     */
    @SerializedName("Document")
    @Expose
    private String document;
    /**
     * "yyyy-MM-ddTHH:mm:ss" text; the adapter needs at least 16 characters.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public Double getDebit() {
        return debit;
    }

    public Long getCredit() {
        return credit;
    }

    public String getUserTransactionTypeName() {
        return userTransactionTypeName;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
