package com.dranotor.bookflight.models.TempBook;

import com.dranotor.bookflight.models.BookResponse.Pnr;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One held booking: the stored booking request and its PNRs. The itinerary tab shows the first
 * PNR only.
 */
public class TempBookInfoResultObject {

    @SerializedName("Request")
    @Expose
    private Request request;
    @SerializedName("Pnrs")
    @Expose
    private List<Pnr> pnrs = null;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public List<Pnr> getPnrs() {
        return pnrs;
    }

    /**
     * The booking request as stored by the server when the booking was held.
     */
    public static class Request {

        /**
         * The original BookRequest as JSON text; it is parsed back into a BookRequest to buy the
         * held booking, and it is handed to the passengers tab as it is.
         */
        @SerializedName("RequestJsonData")
        @Expose
        private String requestJsonData;
        /**
         * Rial amounts; the payable total is (TotalPrice - TotalDiscountPrice) / 10 toman. Both
         * are unboxed, so the reply must carry them.
         */
        @SerializedName("TotalPrice")
        @Expose
        private Long totalPrice;
        @SerializedName("TotalDiscountPrice")
        @Expose
        private Long totalDiscountPrice;
        /**
         * "yyyy-MM-ddTHH:mm:ss" in the device's time zone; the countdown runs to it.
         */
        @SerializedName("RequestExpirationDate")
        @Expose
        private String requestExpirationDate;

        public String getRequestJsonData() {
            return requestJsonData;
        }

        public Long getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Long totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Long getTotalDiscountPrice() {
            return totalDiscountPrice;
        }

        public String getRequestExpirationDate() {
            return requestExpirationDate;
        }
    }
}
