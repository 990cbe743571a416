/*
 * One flight option from a search result. Gson fills it from JSON: route, times, airline, cabin
 * class and a list of FlightDetail legs. Most members are plain accessors. The cabin helpers map
 * the single-letter classType code to a label or a yes/no answer, and they fall back to the
 * server's classTypeName when the code is not in their table. clone gives a shallow copy, so any
 * copy shares the flightDetails list with the original.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FlightGroup implements Cloneable {

    @SerializedName("Arrival")
    @Expose
    private String arrival;
    @SerializedName("ArrivalTime")
    @Expose
    private String arrivalTime;
    @SerializedName("AirlineCode")
    @Expose
    private String airlineCode;
    @SerializedName("AirlineName")
    @Expose
    private String airlineName;
    /**
     * Named _class because "class" is a Java keyword. Its accessors are getClass_ and setClass_,
     * so they do not clash with Object.getClass.
     */
    @SerializedName("Class")
    @Expose
    private String _class;
    @SerializedName("ClassType")
    @Expose
    private String classType;
    @SerializedName("ClassTypeName")
    @Expose
    private String classTypeName;
    @SerializedName("Departure")
    @Expose
    private String departure;
    @SerializedName("DepartureDate")
    @Expose
    private String departureDate;
    /**
     * Gson fills this from "DepartureTime", and it has no setter, so only deserialization or
     * reflection sets it. getDepartureTime reads it.
     */
    @SerializedName("DepartureTime")
    @Expose
    private String departure_time;
    @SerializedName("Destination")
    @Expose
    private String destination;
    @SerializedName("DestinationLocalName")
    @Expose
    private String destnationLocalName;
    @SerializedName("Duration")
    @Expose
    private String duration;
    /**
     * A numeric counterpart to the text field duration. It is boxed, so it stays null when the
     * JSON leaves it out.
     */
    @SerializedName("DurationTotalMinutes")
    @Expose
    private Integer durationTotalMinutes;
    @SerializedName("Index")
    @Expose
    private String index;
    @SerializedName("InternalId")
    @Expose
    private String internalId;
    @SerializedName("NumberOfStops")
    @Expose
    private String numberOfStops;
    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("OriginLocalName")
    @Expose
    private String originLocalName;
    @SerializedName("Reference")
    @Expose
    private String reference;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StatusName")
    @Expose
    private String statusName;
    /**
     * Starts as an empty list, so callers can iterate it without a null check unless
     * setFlightDetails is given null.
     */
    @SerializedName("FlightDetails")
    @Expose
    private List<FlightDetail> flightDetails = new ArrayList<>();

    /**
     * @return The arrivalTime
     */
    public String getArrivalTime() {
        return arrivalTime;
    }

    /**
     * @param arrivalTime The ArrivalTime
     */
    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    /**
     * @return The index
     */
    public String getIndex() {
        return index;
    }

    /**
     * @param index The Index
     */
    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * @return The internalId
     */
    public String getInternalId() {
        return internalId;
    }

    /**
     * @param internalId The InternalId
     */
    public void setInternalId(String internalId) {
        this.internalId = internalId;
    }

    /**
     * @return The reference
     */
    public String getReference() {
        return reference;
    }

    /**
     * @param reference The Reference
     */
    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * @return The airlineCode
     */
    public String getAirlineCode() {
        return airlineCode;
    }

    /**
     * @param airlineCode The AirlineCode
     */
    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    /**
     * @return The airlineName
     */
    public String getAirlineName() {
        return airlineName;
    }

    /**
     * @param airlineName The AirlineName
     */
    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    /**
     * @return The origin
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * @param origin The Origin
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * @return The destination
     */
    public String getDestination() {
        return destination;
    }

    /**
     * @param destination The Destination
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * @return The durationTotalMinutes
     */
    public Integer getDurationTotalMinutes() {
        return durationTotalMinutes;
    }

    /**
     * @param durationTotalMinutes The DurationTotalMinutes
     */
    public void setDurationTotalMinutes(Integer durationTotalMinutes) {
        this.durationTotalMinutes = durationTotalMinutes;
    }

    /**
     * @return The duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * @param duration The Duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * @return The numberOfStops
     */
    public String getNumberOfStops() {
        return numberOfStops;
    }

    /**
     * @param numberOfStops The NumberOfStops
     */
    public void setNumberOfStops(String numberOfStops) {
        this.numberOfStops = numberOfStops;
    }

    /**
     * @return The departure
     */
    public String getDeparture() {
        return departure;
    }

    /**
     * @param departure The Departure
     */
    public void setDeparture(String departure) {
        this.departure = departure;
    }

    /**
     * @return The arrival
     */
    public String getArrival() {
        return arrival;
    }

    /**
     * @param arrival The Arrival
     */
    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    /**
     * @return The _class
     */
    public String getClass_() {
        return _class;
    }

    /**
     * @param _class The Class
     */
    public void setClass_(String _class) {
        this._class = _class;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    /**
     * Returns the class type name exactly as the server sent it. getClassTypeName, by contrast,
     * may replace it with a fixed English label.
     */
    public String _getClassTypeName() {
        return classTypeName;
    }

    /**
     * Checks the code against fixed letter groups in order, and the first match decides the label.
     * For example, "B" returns "Business" and "F" returns "First Class". A code outside the table,
     * such as "K", returns the server's classTypeName, and a null classType returns an empty
     * string.
     */
    public String getClassTypeName() {
        if (classType != null) {
            if (classType.equals("Y") || classType.equals("W") || classType.equals("M") || classType.equals("E") || classType.equals("Z") || classType.equals("N")) {
                return "Economy";
            } else if (classType.equals("S") || classType.equals("W")) {
                return "Premium";
            } else if (classType.equals("B") || classType.equals("C")) {
                return "Business";
            } else if (classType.equals("F")) {
                return "First Class";
            } else
                return classTypeName;
        } else
            return "";
    }

    /**
     * Uses the same letter groups and the same order as getClassTypeName but returns Persian
     * labels. An unlisted code also falls back to classTypeName.
     */
    public String getPersianClassTypeName() {
        if (classType.equals("Y") || classType.equals("W") || classType.equals("M") || classType.equals("E") || classType.equals("Z") || classType.equals("N")) {
            return "اکونومی";
        } else if (classType.equals("S") || classType.equals("W")) {
            return "پرمیوم";
        } else if (classType.equals("B") || classType.equals("C")) {
            return "بیزینس";
        } else if (classType.equals("F")) {
            return "فرست کلاس";
        } else
            return classTypeName;
    }

    /**
     * A null classType counts as economy here, so flights with no class code fall into the economy
     * group. isBusiness, by contrast, returns false for null.
     */
    public boolean isEconomy() {
        if (classType != null) {
            if (classType.equals("Y") || classType.equals("W") || classType.equals("M") || classType.equals("E") || classType.equals("Z") || classType.equals("N")) {
                return true;
            } else {
                return false;
            }
        } else {

            return true;
        }
    }

    /**
     * Returns true only for "B" or "C", matching the Business branch of getClassTypeName.
     */
    public boolean isBusiness() {
        if (classType != null) {
            if (classType.equals("B") || classType.equals("C")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Matches the "First Class" branch of the label methods.
     */
    public boolean isFirstClass() {
        return classType.equals("F");
    }

    /**
     * Tests the same two letters as the Premium branch of the label methods.
     */
    public boolean isPremium() {
        return classType.equals("S") || classType.equals("W");
    }

    /**
     * @param classTypeName The ClassTypeName
     */
    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The Status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The statusName
     */
    public String getStatusName() {
        return statusName;
    }

    /**
     * @param statusName The StatusName
     */
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * @return The flightDetails
     */
    public List<FlightDetail> getFlightDetails() {
        return flightDetails;
    }

    /**
     * @param flightDetails The FlightDetails
     */
    public void setFlightDetails(List<FlightDetail> flightDetails) {
        this.flightDetails = flightDetails;
    }

    /**
     * Object.clone copies the fields by reference, so the clone and the original share the same
     * flightDetails list object. To change legs on one copy without affecting the other, assign a
     * new list to that copy. Because the class implements Cloneable, super.clone does not throw
     * here.
     */
    @Override
    public FlightGroup clone() throws CloneNotSupportedException {
        return (FlightGroup) super.clone();
    }

    public String getDepartureTime() {
        return departure_time;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

}
