/*
 * Holds one shared set of flight-search and booking choices so that screens read and write the
 * same state: route, trip kind, passenger counts, dates, chosen pricings and totals, and user
 * identifiers. getInstance creates the shared instance lazily. getsUserData reads it without
 * creating one, and setsUserData or reInitialInstance swap it out whole. Most members are plain
 * accessors; passenger counts also have one-step increment and decrement methods and chainable
 * setters. isNullObj and isMultiDestinationObjNull let callers check that enough of the search is
 * filled in before using it.
 */
package com.dranotor.bookflight.essetials;

import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.models.searchModel.Pricing;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.List;

public class UserData {
    /**
     * Origin and destination stay null until set, and isNullObj reports the search as incomplete
     * while either is null.
     */
    private City origin = null;
    private City destination = null;
    private boolean isMultiEndpoint = false;

    private static UserData sUserData = null;
    /**
     * Adult starts at 1 while Child and Infant start at the int default of 0, so a fresh search
     * begins with one adult passenger.
     */
    private int Adult = 1;
    private int Child;
    private int Infant;
    private boolean isRounded = false;

    private List<SinglePerson> personList = null;
    private PersianCalendar departureDate;
    private PersianCalendar returnDate;
    private PersianCalendar internationalDepartureDate;
    private PersianCalendar internationalReturnDate;
    private Object isInitial;
    private String pushToken;
    private List<Pricing> backPricings;
    private List<Pricing> wentPricings;
    private String userId;
    private double wentTotal;
    private double backTotal;
    /**
     * Starts at 1, so a fresh instance counts a single flight until setNumberOfFlights changes it.
     */
    private int numberOfFlights = 1;
    private int tripType;
    /**
     * Starts as an empty list, so isMultiDestinationObjNull is false on a fresh instance until the
     * setter stores null.
     */
    private List<OriginDestinationInformation> originDestinationInformationList = new ArrayList<>();

    public PersianCalendar getInternationalDepartureDate() {
        return internationalDepartureDate;
    }

    public void setInternationalDepartureDate(PersianCalendar internationalDepartureDate) {
        this.internationalDepartureDate = internationalDepartureDate;
    }

    public PersianCalendar getInternationalReturnDate() {
        return internationalReturnDate;
    }

    public void setInternationalReturnDate(PersianCalendar internationalReturnDate) {
        this.internationalReturnDate = internationalReturnDate;
    }


    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public List<OriginDestinationInformation> getOriginDestinationInformationList() {
        return originDestinationInformationList;
    }

    public void setOriginDestinationInformationList(List<OriginDestinationInformation> originDestinationInformationList) {
        this.originDestinationInformationList = originDestinationInformationList;
    }

    /**
     * Builds the shared instance on the first call and returns that same object afterwards, until
     * setsUserData or reInitialInstance replaces it.
     */
    public static UserData getInstance() {
        if (sUserData == null) {
            sUserData = new UserData();
        }
        return sUserData;
    }

    /**
     * Unlike getInstance, this returns null when no instance has been created yet.
     */
    public static UserData getsUserData() {
        return sUserData;
    }

    public static void setsUserData(UserData sUserData) {
        UserData.sUserData = sUserData;
    }

    public boolean isMultiEndpoint() {
        return isMultiEndpoint;
    }

    public void setMultiEndpoint(boolean multiEndpoint) {
        isMultiEndpoint = multiEndpoint;
    }

    /**
     * Private, so instances come only from getInstance; each of the four calendars gets its own
     * fresh PersianCalendar, so the date getters return non-null values on a new instance.
     */
    private UserData() {
        origin = null;
        destination = null;
        this.departureDate = new PersianCalendar();
        this.returnDate = new PersianCalendar();
        this.internationalDepartureDate = new PersianCalendar();
        this.internationalReturnDate = new PersianCalendar();
    }

    /**
     * Whatever is passed becomes the shared instance; passing null makes the next getInstance
     * build a new default one.
     */
    public static void reInitialInstance(UserData userData) {
        sUserData = userData;
    }

    public int getAdult() {
        return Adult;
    }

    /**
     * Returns this so that counts can be chained, for example
     * setAdult(2).setChild(1).setInfant(0).
     */
    public UserData setAdult(int adult) {
        Adult = adult;
        return this;
    }

    public int getChild() {
        return Child;
    }

    public UserData setChild(int child) {
        Child = child;
        return this;
    }

    public int getInfant() {
        return Infant;
    }

    public UserData setInfant(int infant) {
        Infant = infant;
        return this;
    }


    public Object getIsInitial() {
        return isInitial;
    }


    /**
     * The counters move by exactly one and are not clamped here, so decreaseAdult on the default 1
     * gives 0 and a second call gives -1; callers keep counts in range.
     */
    public void increaseAdult() {
        Adult++;
    }

    public void increaseChild() {
        Child++;
    }

    public void increaseInfant() {
        Infant++;
    }
    public void decreaseAdult() {
        Adult--;
    }

    public void decreaseChild() {
        Child--;
    }

    public void decreaseInfant() {
        Infant--;
    }
    public boolean isRounded() {
        return isRounded;
    }

    public void setNumberOfFlights(int numberOfFlights) {
        this.numberOfFlights = numberOfFlights;
    }

    public int getNumberOfFlights() {
        return numberOfFlights;
    }

    public void setRounded(boolean rounded) {
        isRounded = rounded;
    }

    public City getOrigin() {
        return origin;
    }

    public void setOrigin(City origin) {
        this.origin = origin;
    }

    public City getDestination() {
        return destination;
    }

    public void setDestination(City destination) {
        this.destination = destination;
    }

    public PersianCalendar getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(PersianCalendar date) {
        this.departureDate = date;
    }

    public PersianCalendar getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(PersianCalendar returnDate) {
        this.returnDate = returnDate;
    }

    public void setIsInitial(Object isInitial) {
        this.isInitial = isInitial;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<Pricing> getWentPricings() {
        return wentPricings;
    }

    public void setWentPricings(List<Pricing> wentPricings) {
        if (this.wentPricings == null)
            this.wentPricings = new ArrayList<>();
        this.wentPricings = wentPricings;
    }

    public List<Pricing> getBackPricings() {
        return backPricings;
    }

    public void setBackPricings(List<Pricing> backPricings) {
        if (this.backPricings == null)
            this.backPricings = new ArrayList<>();
        this.backPricings = backPricings;
    }

    public double getWentTotal() {
        return wentTotal;
    }

    public void setWentTotal(double wentTotal) {
        this.wentTotal = wentTotal;
    }

    public double getBackTotal() {
        return backTotal;
    }

    public void setBackTotal(double backTotal) {
        this.backTotal = backTotal;
    }

    public List<SinglePerson> getPersonList() {
        return personList;
    }

    public void setPersonList(List<SinglePerson> personList) {
        if (this.personList == null)
            this.personList = new ArrayList<>();
        this.personList = personList;
    }


    /**
     * True when origin, destination or departure date is null, or when a round trip has a null
     * return date; with the first three set and a null return date, this gives true if isRounded
     * is set and false for a one-way trip.
     */
    public boolean isNullObj() {
        return getOrigin() == null || getDestination() == null || getDepartureDate() == null || (isRounded() && getReturnDate() == null);
    }

    /**
     * Checks only for a null reference, so an empty list counts as present and gives false.
     */
    public boolean isMultiDestinationObjNull() {
        return getOriginDestinationInformationList() == null;
    }
}
