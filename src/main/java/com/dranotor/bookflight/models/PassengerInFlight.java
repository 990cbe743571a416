package com.dranotor.bookflight.models;

import com.dranotor.bookflight.calendar.SimpleDate;

/**
 * One passenger row of the passenger screen, as typed in. AgeType is "ADL", "CHD" or "INF";
 * NationalityType 1 is Iranian (national id) and 2 passport holder. Text fields start empty, so
 * the checks can read them before anything is typed. The error flags drive the row's error
 * labels. SimpleDate months are zero-based, as the date picker uses them.
 */
public class PassengerInFlight {

    public String AgeType;
    public String Title = "";
    public String FirstName = "";
    public String LastName = "";
    public String PersianFirstName = "";
    public String PersianLastName = "";
    public String NationalId = "";
    public int NationalityType = 1;
    /**
     * The birth date as the booking request sends it.
     */
    public String DateOfBirth = "";
    /**
     * The Gregorian birth date as shown, "yyyy/M/d".
     */
    public String MiladiBirthDate = "";
    public long BirthDayInMillis;
    public String PassportNumber = "";
    public String PassportExpiryDate = "";
    public int PassportExpiryYear;
    public int PassportExpiryMonth;
    public int PassportExpiryDay;
    public long PassportExpiryInMillis;
    /**
     * Country codes, with the names shown for them.
     */
    public String PlaceOfBirth = "";
    public String PlaceOfBirthName = "";
    public String PlaceOfIssue = "";
    public String PlaceOfIssueName = "";

    public boolean PassPortExpirationDateError = false;
    public boolean PlaceOfIssueError = false;
    public boolean PlaceOfBirthError = false;

    public SimpleDate miladiBirthDaySimpleDate;
    public SimpleDate passportExpirationSimpleDate;

    /**
     * The Persian (solar) birth date in parts, as typed.
     */
    private String yearOfBirth = "";
    private String monthOfBirth = "";
    private String dayOfBirth = "";
    private String phoneBookId = "";

    private boolean firstNameError = false;
    private boolean lastNameError = false;
    private boolean persianFirstNameError = false;
    private boolean persianLastNameError = false;
    private boolean nationalCodeError = false;
    private boolean birthDateError = false;
    private boolean passportNumberError = false;

    public PassengerInFlight(String ageType) {
        AgeType = ageType;
    }

    public int getNationalityType() {
        return NationalityType;
    }

    public String getPassportNumber() {
        return PassportNumber;
    }

    public String getPassportExpiryDate() {
        return PassportExpiryDate;
    }

    public String getPlaceOfIssue() {
        return PlaceOfIssue;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getPhoneBookId() {
        return phoneBookId;
    }

    public void setPhoneBookId(String phoneBookId) {
        this.phoneBookId = phoneBookId;
    }

    public String getYearOfBirth() {
        return yearOfBirth;
    }

    public void setYearOfBirth(String yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public String getMonthOfBirth() {
        return monthOfBirth;
    }

    public void setMonthOfBirth(String monthOfBirth) {
        this.monthOfBirth = monthOfBirth;
    }

    public String getDayOfBirth() {
        return dayOfBirth;
    }

    public void setDayOfBirth(String dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    /**
     * Keeps the expiry date for the date picker; month is one-based here (1 = January).
     */
    public void setPassportExpirySimpleDate(int year, int month, int day) {
        SimpleDate simpleDate = new SimpleDate();
        simpleDate.year = year;
        simpleDate.month = month - 1;
        simpleDate.dayOfMonth = day;
        passportExpirationSimpleDate = simpleDate;
    }

    /**
     * Keeps the birth date for the date picker, from a "yyyy/M/d" date.
     */
    public void setBirthdaySimpleDate(String miladiBirthDate) {
        String[] parts = miladiBirthDate.split("/");
        SimpleDate simpleDate = new SimpleDate();
        simpleDate.year = Integer.parseInt(parts[0]);
        simpleDate.month = Integer.parseInt(parts[1]) - 1;
        simpleDate.dayOfMonth = Integer.parseInt(parts[2]);
        miladiBirthDaySimpleDate = simpleDate;
    }

    public boolean isFirstNameError() {
        return firstNameError;
    }

    public void setFirstNameError(boolean firstNameError) {
        this.firstNameError = firstNameError;
    }

    public boolean isLastNameError() {
        return lastNameError;
    }

    public void setLastNameError(boolean lastNameError) {
        this.lastNameError = lastNameError;
    }

    public boolean isPersianFirstNameError() {
        return persianFirstNameError;
    }

    public void setPersianFirstNameError(boolean persianFirstNameError) {
        this.persianFirstNameError = persianFirstNameError;
    }

    public boolean isPersianLastNameError() {
        return persianLastNameError;
    }

    public void setPersianLastNameError(boolean persianLastNameError) {
        this.persianLastNameError = persianLastNameError;
    }

    public boolean isNationalCodeError() {
        return nationalCodeError;
    }

    public void setNationalCodeError(boolean nationalCodeError) {
        this.nationalCodeError = nationalCodeError;
    }

    public boolean isBirthDateError() {
        return birthDateError;
    }

    public void setBirthDateError(boolean birthDateError) {
        this.birthDateError = birthDateError;
    }

    public boolean isPassportNumberError() {
        return passportNumberError;
    }

    public void setPassportNumberError(boolean passportNumberError) {
        this.passportNumberError = passportNumberError;
    }

    public boolean isPassPortExpirationDateError() {
        return PassPortExpirationDateError;
    }

    public boolean isPlaceOfIssueError() {
        return PlaceOfIssueError;
    }

    public boolean isPlaceOfBirthError() {
        return PlaceOfBirthError;
    }
}
