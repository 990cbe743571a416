/*
 * Validates passenger birth-date input. Three Android input filters hold the day, month and year
 * fields to one or two digits and check ranges on each edit. isBirthDateValid turns the entered
 * date and today's Persian date into comparable YYMMDD numbers, rejects future dates and checks
 * the age against the passenger's age type. Two-digit years are given a century by
 * getBirthCentury.
 */
package com.dranotor.bookflight.controller;

import android.text.InputFilter;
import android.text.Spanned;

import com.dranotor.bookflight.models.PassengerInFlight;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

public class Validation {
    public static InputFilter[] getMonthInputFilter() {
        InputFilter[] filters = {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            String destTxt = dest.toString();
                            String resultingTxt = destTxt.substring(0, dstart) +
                                    source.subSequence(start, end) +
                                    destTxt.substring(dend);
                            if (!resultingTxt.matches("^\\d{1,2}")) {
                                return "";
                            } else {
                                // A lone "0" passes so a user can go on to type "05", but "00" is
                                // rejected. Typing "3" after "1" gives "13", which fails the bound
                                // below.
                                if (resultingTxt.length() > 1) {
                                    if (Integer.valueOf(resultingTxt) < 1) {
                                        return "";
                                    }
                                }
                                if (Integer.valueOf(resultingTxt) > 12) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }
        };
        return filters;
    }

    public static InputFilter[] getDayInputFilter() {
        InputFilter[] filters = {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            String destTxt = dest.toString();
                            String resultingTxt = destTxt.substring(0, dstart) +
                                    source.subSequence(start, end) +
                                    destTxt.substring(dend);
                            if (!resultingTxt.matches("^\\d{1,2}")) {
                                return "";
                            } else {
                                if (resultingTxt.length() > 1) {
                                    if (Integer.valueOf(resultingTxt) < 1) {
                                        return "";
                                    }
                                }
                                // Same scheme as the month filter, with 31 as the upper bound
                                // whatever the month.
                                if (Integer.valueOf(resultingTxt) > 31) {
                                    return "";
                                }
                            }
                        }
                        return null;
                    }
                }
        };
        return filters;
    }

    public static InputFilter[] getYearInputFilter() {
        InputFilter[] filters = {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end > start) {
                            String destTxt = dest.toString();
                            String resultingTxt = destTxt.substring(0, dstart) +
                                    source.subSequence(start, end) +
                                    destTxt.substring(dend);
                            // Only the digit count is checked, so any two-digit year passes, "00"
                            // included, and is placed in a century later.
                            if (!resultingTxt.matches("^\\d{1,2}")) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        };
        return filters;
    }

    /**
     * The century of a two-digit Persian birth year: this one, or the one before when the year
     * would otherwise lie in the future, never before the 13s. "03" gives "14" and "65" gives
     * "13" in 1405.
     */
    public static String getBirthCentury(String yearOfBirth) {
        int currentYear = new PersianCalendar().getPersianYear();
        int century = currentYear / 100;
        return String.valueOf(Integer.parseInt(yearOfBirth) > currentYear % 100 && century > 13 ? century - 1 : century);
    }

    public static boolean isBirthDateValid(PassengerInFlight passenger) {
        // The +1 below puts the zero-based calendar month on the 1 to 12 scale of the typed month.
        // On 1405/03/10 the value is 1050310.
        PersianCalendar calendar = new PersianCalendar();
        // Dates are compared as numbers of the form YYMMDD, with the year counted from 1300
        int calendarDate = 10000 * (calendar.getPersianYear() % 1300) + 100 * (calendar.getPersianMonth() + 1) + calendar.getPersianDay();
        int birthDate;
        // Any empty field makes the date invalid. Fields that are not numbers make parseInt throw
        // NumberFormatException.
        if ((!passenger.getDayOfBirth().isEmpty()) && (!passenger.getMonthOfBirth().isEmpty()) && (!passenger.getYearOfBirth().isEmpty())) {
            // A four-digit year is cut to its offset from 1300 and written back to the passenger,
            // so "1365" is stored as "65" from then on.
            if (Integer.parseInt(passenger.getYearOfBirth()) >= 1300) {
                passenger.setYearOfBirth(String.valueOf(Integer.parseInt(passenger.getYearOfBirth()) - 1300));
            }
            int birthYear = Integer.parseInt(passenger.getYearOfBirth());
            // A two-digit year is placed in its century as getBirthCentury places it.
            if (birthYear < 100) {
                birthYear += (Integer.parseInt(getBirthCentury(passenger.getYearOfBirth())) - 13) * 100;
            }
            // Example: 10/03/1393 gives 930310, to compare with 1050310 for today.
            birthDate = Integer.parseInt(passenger.getDayOfBirth()) + 100 * Integer.parseInt(passenger.getMonthOfBirth()) + 10000 * birthYear;
        } else {
            return false;
        }
        if (birthDate > calendarDate) {
            return false;
        }
        // Subtracting 120000 only lowers the YY part by 12, so a difference of at least 120000
        // means the birth date is on or before the same day 12 years earlier, and 20000 likewise
        // means two years. Adults need at least 12 years, children 2 to 12 inclusive and infants
        // at most 2. Any other age type passes.
        switch (passenger.AgeType) {
            case "ADL":
                // The example above differs by exactly 120000, so that passenger counts as an
                // adult.
                if (calendarDate - birthDate < 120000) {
                    return false;
                }
                break;
            case "CHD":
                if (calendarDate - birthDate > 120000 || calendarDate - birthDate < 20000) {
                    return false;
                }
                break;
            case "INF":
                if (calendarDate - birthDate > 20000) {
                    return false;

                }
                break;
        }
        return true;
    }
}
