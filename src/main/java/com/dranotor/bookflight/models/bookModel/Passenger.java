/*
 * Describes one traveler in a booking as Gson maps it: names in two scripts, title, age and
 * nationality types, birth and document data, passport expiry parts, birth and issue places, and
 * pricing. Most identity fields start with sample values (placeholder names in both scripts, a
 * birth date, a document number of zeros, a place code). A Passenger sent without being filled in
 * still carries those values. Boxed fields with non-null defaults are serialized unless explicitly
 * set to null, while the primitive fields always appear.
 */
package com.dranotor.bookflight.models.bookModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Passenger implements Serializable {

    /**
     * Defaults to 1, as do title and nationalityType.
     */
    @SerializedName("AgeType")
    @Expose
    private Integer ageType = 1;

    /**
     * Despite the English prefix in the Java name, the JSON key is plain FirstName; likewise
     * englishLastName maps to LastName.
     */
    @SerializedName("FirstName")
    @Expose
    private String englishFirstName = "Sample";

    @SerializedName("LastName")
    @Expose
    private String englishLastName = "Traveler";

    @SerializedName("PersianFirstName")
    @Expose
    private String persianFirstName = "نمونه";

    @SerializedName("PersianLastName")
    @Expose
    private String persianLastName = "مسافر";

    @SerializedName("Title")
    @Expose
    private Integer title = 1;

    /**
     * Kept and sent as text in timestamp form with a time-zone offset; nothing in this class
     * parses or checks it.
     */
    @SerializedName("BirthDate")
    @Expose
    private String birthDate ="1989-09-12T00:00:00+04:30";

    /**
     * The default is a string of zeros, not an empty value, so a document number is always present
     * unless replaced.
     */
    @SerializedName("DocumentNumber")
    @Expose
    private String documentNumber = "0000000000";

    @SerializedName("NationalityType")
    @Expose
    private Integer nationalityType = 1;

    /**
     * Starts true, and hasInsurance starts false; both are boxed but non-null by default, so they
     * are serialized from the start.
     */
    @SerializedName("Iranian")
    @Expose
    private Boolean iranian = true;

    @SerializedName("HasInsurance")
    @Expose
    private Boolean hasInsurance = false;

    /**
     * The three expiry parts are primitive ints that serialize as 0 when never set. Nothing in
     * this class keeps them in step with passportExpiryDate.
     */
    @SerializedName("PassportExpiryMonth")
    @Expose
    private int PassportExpiryMonth;

    @SerializedName("PassportExpiryYear")
    @Expose
    private int PassportExpiryYear;

    @SerializedName("PassportExpiryDay")
    @Expose
    private int passportExpiryDay;

    @SerializedName("PassportExpiryDate")
    @Expose
    private String passportExpiryDate;

    /**
     * Birth and issue place default to the same code; each must be set separately to differ.
     */
    @SerializedName("PlaceOfBirth")
    @Expose
    private String placeOfBirth = "IRN";

    @SerializedName("PlaceOfIssue")
    @Expose
    private String placeOfIssue = "IRN";

    /**
     * Both prices are primitive longs that stay 0 until set; nothing here relates totalPrice,
     * discountPrice and fare to each other.
     */
    @SerializedName("TotalPrice")
    @Expose
    private long totalPrice;

    @SerializedName("DiscountId")
    @Expose
    private String discountId;

    @SerializedName("PhoneBookId")
    @Expose
    private String phoneBookId;

    @SerializedName("DiscountPrice")
    @Expose
    private long discountPrice;

    /**
     * Stored as int although setFare takes a double.
     */
    @SerializedName("Fare")
    @Expose
    private int fare;
    @SerializedName("PlaceOfBirthName")
    @Expose
    private String placeOfBirthName;
    @SerializedName("PlaceOfIssueName")
    @Expose
    private String PlaceOfIssueName;
    @SerializedName("PassportNumber")
    @Expose
    private String passportNumber;

    /**
     * The Java name says Persian, but the JSON key is DateOfBirth, separate from the BirthDate key
     * used by birthDate; both are sent.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String persianBirthDate;

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getPlaceOfIssueName() {
        return PlaceOfIssueName;
    }

    public void setPlaceOfIssueName(String placeOfIssueName) {
        PlaceOfIssueName = placeOfIssueName;
    }

    public String getPlaceOfBirthName() {
        return placeOfBirthName;
    }

    public void setPlaceOfBirthName(String placeOfBirthName) {
        this.placeOfBirthName = placeOfBirthName;
    }

    public int getFare() {
        return fare;
    }

    /**
     * The cast truncates toward zero: 1234.9 becomes 1234 and -2.7 becomes -2. Values beyond the
     * int range become Integer.MAX_VALUE or Integer.MIN_VALUE, and NaN becomes 0.
     */
    public void setFare(double fare) {
        this.fare = (int) fare;
    }

    public String getPhoneBookId() {
        return phoneBookId;
    }

    public void setPhoneBookId(String phoneBookId) {
        this.phoneBookId = phoneBookId;
    }

    public long getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(long discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public Integer getAgeType() {
        return ageType;
    }

    public void setAgeType(Integer ageType) {
        this.ageType = ageType;
    }

    public String getEnglishFirstName() {
        return englishFirstName;
    }

    public void setEnglishFirstName(String englishFirstName) {
        this.englishFirstName = englishFirstName;
    }

    public String getEnglishLastName() {
        return englishLastName;
    }

    public void setEnglishLastName(String englishLastName) {
        this.englishLastName = englishLastName;
    }

    public String getPersianFirstName() {
        return persianFirstName;
    }

    public void setPersianFirstName(String persianFirstName) {
        this.persianFirstName = persianFirstName;
    }

    public String getPersianLastName() {
        return persianLastName;
    }

    public void setPersianLastName(String persianLastName) {
        this.persianLastName = persianLastName;
    }

    public Integer getTitle() {
        return title;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Replaces the default timestamp string as-is, with no format check.
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public Integer getNationalityType() {
        return nationalityType;
    }

    public void setNationalityType(Integer nationalityType) {
        this.nationalityType = nationalityType;
    }

    public Boolean getIranian() {
        return iranian;
    }

    public void setIranian(Boolean iranian) {
        this.iranian = iranian;
    }

    public Boolean getHasInsurance() {
        return hasInsurance;
    }

    public void setHasInsurance(Boolean hasInsurance) {
        this.hasInsurance = hasInsurance;
    }

    public String getPassportExpiryDate() {
        return passportExpiryDate;
    }

    public void setPassportExpiryDate(String passportExpiryDate) {
        this.passportExpiryDate = passportExpiryDate;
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

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPersianBirthDate() {
        return persianBirthDate;
    }

    public void setPersianBirthDate(String persianBirthDate) {
        this.persianBirthDate = persianBirthDate;
    }
}
