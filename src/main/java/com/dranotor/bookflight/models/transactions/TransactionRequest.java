/*
 * Filter body posted to "usertransactions". It carries credit and debit ranges as from/to
 * integers, an optional document and transaction-type value, and paging, each serialized under its
 * @SerializedName key; the accessors only read and replace the fields.
 */
package com.dranotor.bookflight.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionRequest {

    /**
     * Credit bounds start at 0, as do the debit bounds below, and the setters accept any Integer,
     * including null.
     */
    @Expose
    @SerializedName("FromCredit")
    private Integer fromCredit = 0;
    @Expose
    @SerializedName("ToCredit")
    private Integer toCredit = 0;
    @Expose
    @SerializedName("FromDebit")
    private Integer fromDebit = 0;
    @Expose
    @SerializedName("ToDebit")
    private Integer toDebit = 0;
    /**
     * Left null unless set. It is typed Object so the caller chooses the JSON shape.
     */
    @Expose
    @SerializedName("Document")
    private Object document;
    @Expose
    @SerializedName("UserTransactionType")
    private Object userTransactionType;
    /**
     * The defaults ask for page 1 with 10 entries per page, the same as TicketRequest.
     */
    @Expose
    @SerializedName("PageNumber")
    private Integer pageNumber =1;
    @Expose
    @SerializedName("PageSize")
    private Integer pageSize=10;

    public Integer getFromCredit() {
        return fromCredit;
    }

    public void setFromCredit(Integer fromCredit) {
        this.fromCredit = fromCredit;
    }

    public Integer getToCredit() {
        return toCredit;
    }

    public void setToCredit(Integer toCredit) {
        this.toCredit = toCredit;
    }

    public Integer getFromDebit() {
        return fromDebit;
    }

    public void setFromDebit(Integer fromDebit) {
        this.fromDebit = fromDebit;
    }

    public Integer getToDebit() {
        return toDebit;
    }

    public void setToDebit(Integer toDebit) {
        this.toDebit = toDebit;
    }

    public Object getDocument() {
        return document;
    }

    public void setDocument(Object document) {
        this.document = document;
    }

    public Object getUserTransactionType() {
        return userTransactionType;
    }

    public void setUserTransactionType(Object userTransactionType) {
        this.userTransactionType = userTransactionType;
    }


    public Integer getPageNumber() {
        return pageNumber;
    }

    /**
     * Stored as given, with no check against zero or negative page numbers.
     */
    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
