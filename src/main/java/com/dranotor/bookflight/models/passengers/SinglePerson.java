/*
 * Keeps each passenger attribute as a plain string or int with a matching getter and setter.
 * Nothing is validated or converted here, so dates, codes and ids are stored exactly as the server
 * or the form supplies them.
 */
package com.dranotor.bookflight.models.passengers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One saved passenger (phone-book entry). Gson reads it from "GetPhoneBooks" and writes it as the
 * body of "AddPhoneBook" and "EditPhoneBook"; screens pass it as Gson JSON text or as a
 * Serializable extra.
 */
public class SinglePerson implements Serializable {

    /**
     * Fixed so that a Serializable extra written and read by this class agrees on version. Adding
     * fields keeps old streams readable, but removing or retyping a field may not.
     */
    private static final long serialVersionUID = 1953870346170214573L;

    /**
     * The server's id of the entry; null for a passenger not saved yet.
     */
    @SerializedName("PhoneBookId")
    @Expose
    private String phoneBookId;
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
    /**
     * Kept as a string, so any leading zeros survive.
     */
    @SerializedName("NationalId")
    @Expose
    private String nationalId;
    /**
     * Gregorian "yyyy-MM-dd", optionally followed by "T" and a time.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("PassportNumber")
    @Expose
    private String passportNumber;
    /**
     * Gregorian "yyyy-MM-dd", optionally followed by "T" and a time.
     */
    @SerializedName("PassportExpirationDate")
    @Expose
    private String passportExpirationDate;
    /**
     * Country codes.
     */
    @SerializedName("PlaceOfBirth")
    @Expose
    private String placeOfBirth;
    @SerializedName("PlaceOfIssue")
    @Expose
    private String placeOfIssue;
    /**
     * 1 MR, 2 MS; 0 when unset.
     */
    @SerializedName("TitleId")
    @Expose
    private int titleId;
    /**
     * 1 adult, 2 child, 3 infant; 0 when unset.
     */
    @SerializedName("PassengerTypeId")
    @Expose
    private int passengerTypeId;

    /**
     * A null id is left out of Gson's JSON output by default, so an unsaved passenger's body
     * carries no PhoneBookId key unless the Gson instance serializes nulls.
     */
    public String getPhoneBookId() {
        return phoneBookId;
    }

    public void setPhoneBookId(String phoneBookId) {
        this.phoneBookId = phoneBookId;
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

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Stored as given. Nothing here checks the yyyy-MM-dd form, so the caller must format it.
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getPassportExpirationDate() {
        return passportExpirationDate;
    }

    /**
     * Stored as given, with no format check, like the date of birth.
     */
    public void setPassportExpirationDate(String passportExpirationDate) {
        this.passportExpirationDate = passportExpirationDate;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    /**
     * Returns 0 when TitleId was absent from the JSON, because the field is a primitive int.
     */
    public int getTitleId() {
        return titleId;
    }

    /**
     * Any int is accepted, including values other than 0, 1 and 2. Gson writes a primitive even at
     * 0, so an unset title still goes out as 0.
     */
    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getPassengerTypeId() {
        return passengerTypeId;
    }

    /**
     * No range check is made. Like the title id, 0 is still written to the JSON body.
     */
    public void setPassengerTypeId(int passengerTypeId) {
        this.passengerTypeId = passengerTypeId;
    }
}
