/*
 * Gson fills each leg from ticket JSON, and the object is then Java-serialized when it moves
 * between screens. That is why the nested DateTimeString must also be Serializable. Dates arrive
 * both as Gregorian text and as pre-split Persian parts, so a screen can use whichever form it
 * needs.
 */
package com.dranotor.bookflight.models.pnr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One flight leg of a ticket or held booking. Serializable because it travels inside Parcels
 * (ResultObjectIssue.writeToParcel writes the list) and fragment arguments (Pnr).
 */
public class UserTicketItinerary implements Serializable {

    /**
     * Fixed version id for Java serialization, so a leg written into a Parcel or argument bundle
     * reads back with the same class.
     */
    private static final long serialVersionUID = -3127760950178423911L;

    /**
     * Airport codes, looked up in the airport lists for display names.
     */
    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    /**
     * The field name keeps an underscore, but the annotation binds it to AirlineCode. The getter
     * and setter keep the underscore too.
     */
    @SerializedName("AirlineCode")
    @Expose
    private String airline_code;
    /**
     * Has a getter and no setter, so only Gson assigns it.
     */
    @SerializedName("AirlineId")
    @Expose
    private String airlineId;
    /**
     * Gregorian "yyyy-MM-dd", shown converted to a Persian date.
     */
    @SerializedName("DepartureDate")
    @Expose
    private String departureDate;
    @SerializedName("DepartureTime")
    @Expose
    private String departureTime;
    /**
     * "yyyy-MM-ddTHH:mm:ss" text; screens show characters 11 to 15 as the time.
     */
    @SerializedName("DepartureDateTime")
    @Expose
    private String departureDateTime;
    @SerializedName("ArrivalDateTime")
    @Expose
    private String arrivalDateTime;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * The departure date already split into Persian year, month (1-based) and day.
     */
    @SerializedName("DepartureDateTimeString")
    @Expose
    private DateTimeString departureDateTimeString;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getAirline_code() {
        return airline_code;
    }

    public void setAirline_code(String airline_code) {
        this.airline_code = airline_code;
    }

    public String getAirlineId() {
        return airlineId;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * For "2019-08-12T14:30:00", characters 11 to 15 (substring(11, 16)) give "14:30".
     */
    public String getDepartureDateTime() {
        return departureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        this.departureDateTime = departureDateTime;
    }

    public String getArrivalDateTime() {
        return arrivalDateTime;
    }

    public void setArrivalDateTime(String arrivalDateTime) {
        this.arrivalDateTime = arrivalDateTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Null when the JSON lacks DepartureDateTimeString, so callers that go on to getYear must
     * check it first. It has no setter.
     */
    public DateTimeString getDepartureDateTimeString() {
        return departureDateTimeString;
    }

    /**
     * A date as separate numeric strings, e.g. {"Year":"1398","Month":"5","Day":"21"}. Callers
     * parse each part with Integer.parseInt.
     */
    public static class DateTimeString implements Serializable {

        /**
         * Needed because serializing a leg also serializes this nested object. Without
         * Serializable, writing a leg whose field is non-null throws NotSerializableException.
         */
        private static final long serialVersionUID = 2870613920452874519L;

        /**
         * The parts are kept as strings, so a missing or non-numeric part fails only when a caller
         * parses it. Integer.parseInt(null) throws NumberFormatException.
         */
        @SerializedName("Year")
        @Expose
        private String year;
        @SerializedName("Month")
        @Expose
        private String month;
        @SerializedName("Day")
        @Expose
        private String day;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Parsing "5" gives 5. An API with 0-based months would need 4.
         */
        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }
}
