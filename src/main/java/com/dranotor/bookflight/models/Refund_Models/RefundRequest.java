package com.dranotor.bookflight.models.Refund_Models;

import java.io.Serializable;
import java.util.List;

/**
 * Everything the final refund step sends. It is passed to RefundFinalFragment as a Serializable
 * argument, and RetrofitRequests.refund copies its values into the body map under the server's
 * keys, so the fields carry no JSON names of their own.
 */
public class RefundRequest implements Serializable {

    private static final long serialVersionUID = -4437960212834570943L;

    private Integer refundType;
    private String requestId;
    private Integer reservationType;
    private String userTicketId;
    private String reference;
    private Integer paymentType;
    /**
     * 1 when every passenger of the ticket is refunded, 0 for a partial refund.
     */
    private Integer domesticRefundItemType;
    private List<DomesticRefundItem> domesticRefundItems;

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Integer getReservationType() {
        return reservationType;
    }

    public void setReservationType(Integer reservationType) {
        this.reservationType = reservationType;
    }

    public String getUserTicketId() {
        return userTicketId;
    }

    public void setUserTicketId(String userTicketId) {
        this.userTicketId = userTicketId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getDomesticRefundItemType() {
        return domesticRefundItemType;
    }

    public void setDomesticRefundItemType(Integer domesticRefundItemType) {
        this.domesticRefundItemType = domesticRefundItemType;
    }

    public List<DomesticRefundItem> getDomesticRefundItems() {
        return domesticRefundItems;
    }

    public void setDomesticRefundItems(List<DomesticRefundItem> domesticRefundItems) {
        this.domesticRefundItems = domesticRefundItems;
    }
}
