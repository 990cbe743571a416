package com.dranotor.bookflight.models.Refund_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One passenger ticket to refund. It is sent as an element of the refund body's
 * "DomesticRefundItems" list, and travels inside RefundRequest as a Serializable.
 */
public class DomesticRefundItem implements Serializable {

    private static final long serialVersionUID = 7720138452209371586L;

    @SerializedName("TicketNumber13")
    @Expose
    private String ticketNumber13;
    @SerializedName("UserTicketTicketNumberId")
    @Expose
    private String userTicketTicketNumberId;

    public String getTicketNumber13() {
        return ticketNumber13;
    }

    public void setTicketNumber13(String ticketNumber13) {
        this.ticketNumber13 = ticketNumber13;
    }

    public String getUserTicketTicketNumberId() {
        return userTicketTicketNumberId;
    }

    public void setUserTicketTicketNumberId(String userTicketTicketNumberId) {
        this.userTicketTicketNumberId = userTicketTicketNumberId;
    }
}
