package com.dranotor.bookflight.models.Refund_Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One passenger row of the refund list. Gson fills the server fields; "checked" is the row's
 * selection, set by the adapter's checkbox.
 */
public class RefundPassengers {

    @SerializedName("UserTicketTicketNumberId")
    @Expose
    private String userTicketTicketNumberId;
    @SerializedName("TicketNumber")
    @Expose
    private String ticketNumber;
    @SerializedName("PersianName")
    @Expose
    private String persianName;
    @SerializedName("PersianLastName")
    @Expose
    private String persianLastName;
    @SerializedName("EnglishName")
    @Expose
    private String englishName;
    @SerializedName("EnglishLastName")
    @Expose
    private String englishLastName;
    @SerializedName("DocumentNumber")
    @Expose
    private String documentNumber;
    /**
     * Rial amounts: the ticket price and the cancellation fine. Either may be null, and the row
     * then shows dashes.
     */
    @SerializedName("Price")
    @Expose
    private Long price;
    @SerializedName("RefundCrcnPrice")
    @Expose
    private Long refundCrcnPrice;
    /**
     * Unboxed when bound, so every row must carry IsRefunded.
     */
    @SerializedName("IsRefunded")
    @Expose
    private Boolean isRefunded;
    /**
     * Null until the user touches the row's checkbox; null counts as unchecked.
     */
    private Boolean checked;

    public String getUserTicketTicketNumberId() {
        return userTicketTicketNumberId;
    }

    public void setUserTicketTicketNumberId(String userTicketTicketNumberId) {
        this.userTicketTicketNumberId = userTicketTicketNumberId;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getPersianName() {
        return persianName;
    }

    public void setPersianName(String persianName) {
        this.persianName = persianName;
    }

    public String getPersianLastName() {
        return persianLastName;
    }

    public void setPersianLastName(String persianLastName) {
        this.persianLastName = persianLastName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getEnglishLastName() {
        return englishLastName;
    }

    public void setEnglishLastName(String englishLastName) {
        this.englishLastName = englishLastName;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public Long getPrice() {
        return price;
    }

    public Long getRefundCrcnPrice() {
        return refundCrcnPrice;
    }

    public Boolean getIsRefunded() {
        return isRefunded;
    }

    public Boolean isChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
