/*
 * Wraps one private preferences file, named after the app package, in typed getters and setters
 * for credentials, session expiry, booking ids, cached airport and airline data, flags and
 * language. Every instance opens the same file, so a value written through one is read back
 * through any other. Most setters use apply, which writes in the background, while others use
 * commit, which writes before returning. Lists are stored as Gson JSON text and read back raw for
 * the caller to parse. Two methods judge session expiry in different ways, and clear wipes every
 * key at once.
 */
package com.dranotor.bookflight.essetials;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranotor.bookflight.models.AppLanguage;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SharedPrefManager {


    private SharedPreferences sharedPreferences;

    // finance part

    public void setUserAccountBalance(long userTotalBalance) {
        // Stored as a long; an unset balance reads as 0.
        sharedPreferences.edit().putLong("User Total Balance", userTotalBalance).apply();
    }

    public long getUserAccountBalance() {
        return sharedPreferences.getLong("User Total Balance", 0);
    }

    public void setBitmapRecieved(boolean bitmapDownloadStatus) {

        // Flag reads as false until set.
        sharedPreferences.edit().putBoolean("bitmap status", bitmapDownloadStatus).apply();
    }

    public boolean getBitmapRetrievedStatus() {

        return sharedPreferences.getBoolean("bitmap status", false);
    }


    public SharedPrefManager(Context context) {
        // Opening by package name gives all instances the same file; MODE_PRIVATE keeps it
        // readable only by this app.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void storeSampleRequest(String str) {
        sharedPreferences.edit().putString("Sample Request", str).apply();
    }

    /**
     * Unlike most string getters here, the sample request reads back as null rather than an empty
     * string when it was never stored.
     */
    public String getSampleRequest() {
        return sharedPreferences.getString("Sample Request", null);
    }

    public void setDepartureTime(long milis) {
        // Departure and return times are epoch millis under fixed non-ASCII keys. Renaming a key
        // orphans its stored value, and an unset time reads as 0.
        sharedPreferences.edit().putLong("زمان رفت", milis).apply();
    }

    public void setReturnTime(long milis) {
        sharedPreferences.edit().putLong("زمان برگشت", milis).apply();
    }

    public long getDepartureTime() {
        return sharedPreferences.getLong("زمان رفت", 0);
    }

    public long getReturnTime() {
        return sharedPreferences.getLong("زمان برگشت", 0);
    }

    public void setEmail(String EMail) {
        sharedPreferences.edit().putString("general-EMail", EMail).apply();
    }

    public void setPassword(String password) {
        sharedPreferences.edit().putString("general-PassWord", password).apply();
    }

    public void setIsColleague(boolean isColleague) {
        // commit writes synchronously before returning; its success result is not passed back.
        sharedPreferences.edit().putBoolean("IS_COLLEAGUE", isColleague).commit();
    }

    public boolean isColleague() {
        return sharedPreferences.getBoolean("IS_COLLEAGUE", false);
    }

    public void setNationalCode(String nationalCode) {
        sharedPreferences.edit().putString("NATIONAL_CODE", nationalCode).commit();
    }

    public String getNationalCode() {
        // An unset code reads as the text FIELD_IS_EMPTY, not an empty string.
        return sharedPreferences.getString("NATIONAL_CODE", "FIELD_IS_EMPTY");
    }

    public String getEmail() {
        // An unset e-mail reads as FIELD_IS_EMPTY, but after signOut writes an empty string it
        // reads as empty, so both values mean no e-mail.
        return sharedPreferences.getString("general-EMail", "FIELD_IS_EMPTY");
    }

    public String getPassword() {
        // Password, phone, names, token and token type all default to an empty string.
        return sharedPreferences.getString("general-PassWord", "");
    }

    public void setPhone(String Phone) {
        sharedPreferences.edit().putString("general-Phone", Phone).apply();
    }

    public String getPhone() {
        return sharedPreferences.getString("general-Phone", "");
    }

    public void setIsCharge(boolean isCharge) {
        sharedPreferences.edit().putBoolean("general-Charge", isCharge).apply();

    }

    public boolean IsCharge() {

        return sharedPreferences.getBoolean("general-Charge", false);
    }

    public void setFirstName(String firstName) {
        sharedPreferences.edit().putString("general-firstName", firstName).apply();
    }

    public String getFirstName() {
        return sharedPreferences.getString("general-firstName", "");
    }

    public void setLastName(String lastName) {
        sharedPreferences.edit().putString("general-lastName", lastName).apply();
    }

    public String getLastName() {
        return sharedPreferences.getString("general-lastName", "");
    }

    public void setToken(String token) {
        sharedPreferences.edit().putString("general-Token", token).apply();
    }

    public String getToken() {
        return sharedPreferences.getString("general-Token", "");
    }

    public void setTypeToken(String tokenType) {
        sharedPreferences.edit().putString("general-type", tokenType).apply();
    }

    public String getTypeToken() {
        return sharedPreferences.getString("general-type", "");
    }

    public String getExpire() {
        // Returns the raw expiry date text that isExpired parses by fixed character positions.
        return sharedPreferences.getString("general-Expire", "");
    }

    public void setExpire(String expire) {
        sharedPreferences.edit().putString("general-Expire", expire).apply();
    }

    public Integer getReservationType() {
        // Default reservation type is 1; passing null to the setter throws when the Integer is
        // unboxed.
        return sharedPreferences.getInt("ReservationType-Expire", 1);
    }

    public void setReservationType(Integer reservationType) {
        sharedPreferences.edit().putInt("ReservationType-Expire", reservationType).apply();
    }

    public String getReservationID() {
        return sharedPreferences.getString("ReservationID-Expire", "");
    }

    public void setReservationID(String reservationId) {
        sharedPreferences.edit().putString("ReservationID-Expire", reservationId).apply();
    }

    public String getRequestID() {
        return sharedPreferences.getString("RequestID-", "");
    }

    public void setRequestID(String requestId) {
        sharedPreferences.edit().putString("RequestID-", requestId).apply();
    }

    public boolean isExpiredInMillis() {

        Calendar dateOfToday = Calendar.getInstance();
        long lastEntranceTimeInMillis = dateOfToday.getTimeInMillis(); // current time in millis
        if ((getExpiresIn() - lastEntranceTimeInMillis / 1000) < 0) return true;
        return false;
    }

    public boolean isExpired() {
        // Compares today, formatted as yyyy/MM/dd:HH, with the stored expiry text read at fixed
        // positions: day at 5-6, month abbreviation at 8-10, year at 12-15 and hour at 17-18. The
        // session starts as expired and is cleared only for a later year, a later month in the
        // same year, a later day in the same month, or the same day before the expiry hour.
        Calendar dateOfToday = Calendar.getInstance();
        String formattedDate = new SimpleDateFormat("yyyy/MM/dd:HH").format(dateOfToday.getTime());
        String lastTimeLoggedIn = getExpire();


        boolean isSessionExpired = true;

        // Text of five characters or fewer, including the empty default, leaves the session
        // expired.
        if (lastTimeLoggedIn.length() > 5) {
            int expireYearInLastTimeLoggedIn = Integer.parseInt(lastTimeLoggedIn.substring(12, 16));
            int todayYear = Integer.parseInt(formattedDate.substring(0, 4));

            int expireMonthInLastTimeLoggedIn = this.getMonthNumber(lastTimeLoggedIn.substring(8, 11));
            int todayMonth = Integer.parseInt(formattedDate.substring(5, 7));

            int expireDayInLastTimeLoggedIn = Integer.parseInt(lastTimeLoggedIn.substring(5, 7));
            int todayDay = Integer.parseInt(formattedDate.substring(8, 10));

            int expireHourInLastTimeLoggedIn = Integer.parseInt(lastTimeLoggedIn.substring(17, 19));
            int todayHour = Integer.parseInt(formattedDate.substring(11, 13));


            if (todayYear == expireYearInLastTimeLoggedIn) {
                if (todayMonth == expireMonthInLastTimeLoggedIn) {
                    if (todayDay == expireDayInLastTimeLoggedIn) {
                        // Expired from the expiry hour on: with an expiry hour of 14, hour 13
                        // gives 13 > 13, which is false, so the session is valid, while hour 14
                        // gives 14 > 13, which is expired.
                        if (!(todayHour > (expireHourInLastTimeLoggedIn - 1))) {
                            isSessionExpired = false;
                        }
                    } else if (todayDay < expireDayInLastTimeLoggedIn) {
                        // An hour never exceeds 23, so any earlier day in the same month is valid.
                        if (!(todayHour > 23)) {
                            isSessionExpired = false;
                        }
                    }
                } else if (todayMonth < expireMonthInLastTimeLoggedIn) {
                    isSessionExpired = false;
                }
            } else if (todayYear < expireYearInLastTimeLoggedIn) {
                isSessionExpired = false;
            }
        }


        return isSessionExpired;
    }


    private int getMonthNumber(String monY) {

        String nMon = monY;
        if (nMon.equalsIgnoreCase("Jan")) {
            return 1;
        } else if (nMon.equalsIgnoreCase("Feb")) {
            return 2;
        } else if (nMon.equalsIgnoreCase("Mar")) {
            return 3;
        } else if (nMon.equalsIgnoreCase("Apr")) {
            return 4;
        } else if (nMon.equalsIgnoreCase("May")) {
            return 5;
        } else if (nMon.equalsIgnoreCase("Jun")) {
            return 6;
        } else if (nMon.equalsIgnoreCase("Jul")) {
            return 7;
        } else if (nMon.equalsIgnoreCase("Aug")) {
            return 8;
        } else if (nMon.equalsIgnoreCase("Sep")) {
            return 9;
        } else if (nMon.equalsIgnoreCase("Oct")) {
            return 10;
        } else if (nMon.equalsIgnoreCase("Nov")) {
            return 11;
        } else {
            return 12;
        }

    }

    public boolean clear() {
        // Removes every key, including cached airports, language and all flags, and commits
        // synchronously; returns whether the write succeeded.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        return edit.commit();
    }

    public void setExpireIn(Integer expiresIn) {
        // Holds epoch seconds as an int for isExpiredInMillis; null throws on unboxing.
        sharedPreferences.edit().putInt("Expires In: ", expiresIn).apply();
    }

    public Integer getExpiresIn() {
        return sharedPreferences.getInt("Expires In: ", 0);
    }

    public void setIsAirportsRetrieved(boolean isAirportsRetrieved) {
        // Flag reads as false until set.
        sharedPreferences.edit().putBoolean("airports retrieved", isAirportsRetrieved).apply();
    }

    public boolean isAirportsRetrieved() {
        return sharedPreferences.getBoolean("airports retrieved", false);
    }

    public void setPushToken(String pushToken) {
        sharedPreferences.edit().putString("push token", pushToken).apply();
    }

    public String getPushToken() {
        return sharedPreferences.getString("push token", "");
    }

    public void setAppUniqueKey(String appUniqueKey) {
        sharedPreferences.edit().putString("APP_UNIQUE_KEY", appUniqueKey).apply();
    }

    /**
     * Like the national code, an unset key reads as FIELD_IS_EMPTY.
     */
    public String getAppUniqueKey() {
        return sharedPreferences.getString("APP_UNIQUE_KEY", "FIELD_IS_EMPTY");
    }

    public void setPurchaseType(int purchaseType) {
        // An unset purchase type reads as 0.
        sharedPreferences.edit().putInt("purchase type", purchaseType).apply();
    }

    public int getPurchaseType() {
        return sharedPreferences.getInt("purchase type", 0);
    }

    public void setIsAppInForeGround(boolean isForeGround) {
        // Written with commit, so the value is on disk before this returns.
        sharedPreferences.edit().putBoolean("APP_LIFE_CYCLE_EVENT", isForeGround).commit();
    }

    public boolean getIsAppForGround() {
        return sharedPreferences.getBoolean("APP_LIFE_CYCLE_EVENT", false);
    }

    public void setIsAvailableTimeoutReached(boolean isAvailableTimeoutReached) {
        sharedPreferences.edit().putBoolean("AVAILABLE_TIMEOUT_REACHED", isAvailableTimeoutReached).commit();
    }

    public boolean getIsAvailableTimeoutReached() {
        return sharedPreferences.getBoolean("AVAILABLE_TIMEOUT_REACHED", false);
    }

    public void insertDomesticAirports(List<DomesticAirport> domesticAirports) {
        // Serialises the list to JSON with Gson. getDomesticAirports returns that raw text, or
        // DOMESTIC_AIRPORT_IS_EMPTY when unset, and the caller must parse it.
        Gson gson = new Gson();
        String listOfDomesticAirports = gson.toJson(domesticAirports);
        sharedPreferences.edit().putString("DOMESTIC_AIRPORTS", listOfDomesticAirports).commit();
    }

    public String getDomesticAirports() {
        return sharedPreferences.getString("DOMESTIC_AIRPORTS", "DOMESTIC_AIRPORT_IS_EMPTY");
    }

    public void setAvailableTimeStamp() {
        // Stamps the current time in epoch millis; an unset stamp reads as 0.
        sharedPreferences.edit().putLong("AVAILABLE_TIME_STAMP", Calendar.getInstance().getTimeInMillis()).commit();
    }

    public long getAvailableTimeStamp() {
        return sharedPreferences.getLong("AVAILABLE_TIME_STAMP", 0);
    }

    public void insertInternationalAirports(List<Airport> internationalAirports) {
        Gson gson = new Gson();
        String listOfInternationalAirports = gson.toJson(internationalAirports);
        sharedPreferences.edit().putString("INTERNATIONAL_AIRPORTS", listOfInternationalAirports).commit();
    }

    public String getInternationalAirports() {
        // Unset reads as DOMESTIC_AIRLINE_NAME_IS_EMPTY, the same text getDomesticAirlineNamesList
        // returns when it is unset.
        return sharedPreferences.getString("INTERNATIONAL_AIRPORTS", "DOMESTIC_AIRLINE_NAME_IS_EMPTY");
    }

    public void setDomesticAirPortTimeStamp(long recentTimeStamp) {
        // Timestamps are caller-supplied longs and read back as 0 when unset, which compares older
        // than any positive stamp.
        sharedPreferences.edit().putLong("DOMESTIC_AIRPORTS_TIME_STAMP", recentTimeStamp).commit();
    }

    public long getDomesticAirportTimeStamp() {
        return sharedPreferences.getLong("DOMESTIC_AIRPORTS_TIME_STAMP", 0);
    }

    public void setInternationalAirPortTimeStamp(long recentTimeStamp) {
        sharedPreferences.edit().putLong("INTERNATIONAL_AIRPORTS_TIME_STAMP", recentTimeStamp).commit();
    }

    public long getInternationalAirportTimeStamp() {
        return sharedPreferences.getLong("INTERNATIONAL_AIRPORTS_TIME_STAMP", 0);
    }

    public boolean isDomesticAirlineNameExisted() {
        // Existence flags can only be set true here, and only clear resets them.
        return sharedPreferences.getBoolean("DOMESTIC_AIRLINE_EXISTENCE", false);
    }

    public void setDomesticAirlineNamesExistence() {
        sharedPreferences.edit().putBoolean("DOMESTIC_AIRLINE_EXISTENCE", true).commit();
    }

    public boolean isInternationalAirlineNameExisted() {
        return sharedPreferences.getBoolean("INTERNATIONAL_AIRLINE_EXISTENCE", false);
    }

    public void setInternationalAirlineNamesExistence() {
        sharedPreferences.edit().putBoolean("INTERNATIONAL_AIRLINE_EXISTENCE", true).commit();
    }

    public void setDomesticAirlineNamesTimeStamp(long recentTimeStamp) {
        sharedPreferences.edit().putLong("DOMESTIC_AIRLINE_NAMES_TIME_STAMP", recentTimeStamp).commit();
    }

    public long getDomesticAirlineNamesTimeStamp() {
        return sharedPreferences.getLong("DOMESTIC_AIRLINE_NAMES_TIME_STAMP", 0);
    }

    public void setInternationalAirlineNamesTimeStamp(long recentTimeStamp) {
        sharedPreferences.edit().putLong("INTERNATIONAL_AIRLINE_NAMES_TIME_STAMP", recentTimeStamp).commit();
    }

    public long getInternationalAirlineNamesTimeStamp() {
        return sharedPreferences.getLong("INTERNATIONAL_AIRLINE_NAMES_TIME_STAMP", 0);
    }

    public void setAirlineName(String lower_case_code, String airlineName) {
        // The airline code is used directly as a key in the same file as every fixed key above,
        // and clear removes these entries too.
        sharedPreferences.edit().putString(lower_case_code, airlineName).commit();
    }

    public String getAirlineName(String lower_case_code) {
        // Unknown codes read as three dashes.
        return sharedPreferences.getString(lower_case_code, "---");
    }

    public void setDomesticAirlineNamesList(List<HashMap<String, String>> airlineNames) {
        // Each airline is one map, so the list becomes a JSON array of objects, read back as raw
        // text or as DOMESTIC_AIRLINE_NAME_IS_EMPTY when unset.
        Gson gson = new Gson();
        String domesticAirlineNamesStringFormat = gson.toJson(airlineNames);
        sharedPreferences.edit().putString("DOMESTIC_AIRLINE_NAMES", domesticAirlineNamesStringFormat).commit();
    }

    public String getDomesticAirlineNamesList() {
        return sharedPreferences.getString("DOMESTIC_AIRLINE_NAMES", "DOMESTIC_AIRLINE_NAME_IS_EMPTY");
    }

    public void setInternationalAirlinesList(List<HashMap<String, String>> airlineNames) {
        Gson gson = new Gson();
        String domesticAirlineNamesStringFormat = gson.toJson(airlineNames);
        sharedPreferences.edit().putString("INTERNATIONAL_AIRLINE_NAMES", domesticAirlineNamesStringFormat).commit();

    }

    public String getInternationalAirlineNamesList() {
        return sharedPreferences.getString("INTERNATIONAL_AIRLINE_NAMES", "INTERNATIONAL_AIRLINE_NAMES_IS_EMPTY");

    }

    public void setAppPreferredLanguage(String preferredLanguage) {
        sharedPreferences.edit().putString("APP_PREFERRED_LANGUAGE", preferredLanguage).commit();
    }

    public AppLanguage getAppPreferredLanguage() {
        // Codes match case-sensitively: En, Fa and Ar map to their languages. Anything else,
        // including the unset FIELD_IS_EMPTY or a lowercase en, falls back to Persian.
        String appPreferredLanguage = sharedPreferences.getString("APP_PREFERRED_LANGUAGE", "FIELD_IS_EMPTY");
        switch (appPreferredLanguage) {
            case "En":
                return AppLanguage.English;
            case "Fa":
                return AppLanguage.Persian;
            case "Ar":
                return AppLanguage.Arabic;
            default:
                return AppLanguage.Persian;
        }
    }
}
