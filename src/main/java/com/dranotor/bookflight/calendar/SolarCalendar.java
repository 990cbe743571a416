/*
 * Converts a Gregorian date held in a java.util.Calendar into a solar (Persian) year, month and
 * day, and offers name and month-length lookups for both calendars. Each constructor and
 * gregoriantosolar store a Calendar and then run calSolarCalendar, which fills the year, month,
 * date, weekDay and is_leap_year fields. The date fields change only when one of those three entry
 * points runs again. getDescribedDateFormat packs the fields into an array, and
 * getNumericDateFormat adds the stored Calendar's hour and minute. The month-name, month-length
 * and leap-year helpers work only on their arguments and do not touch the stored state.
 */
package com.dranotor.bookflight.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SolarCalendar {

    /**
     * Solar day of month once calSolarCalendar finishes; during the conversion it first holds the
     * Gregorian day of the year.
     */
    private int date;
    private int month;
    /**
     * Raw Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, copied from the
     * Gregorian date unchanged.
     */
    private int weekDay;
    private int year;
    private Calendar calendar;
    /**
     * 1 when the Gregorian year is divisible by 4, else 0; it follows the Gregorian year, not the
     * solar one.
     */
    private int is_leap_year=0;

    public SolarCalendar() {
        // Uses the current moment in the default time zone and locale.
        calendar = Calendar.getInstance();
        calSolarCalendar();
    }

    public SolarCalendar(Calendar calendar) {
        // Keeps the caller's Calendar object itself, and the solar fields are computed only here,
        // so later changes to that Calendar reach getTime and getTimeInMillis but not year, month
        // or date.
        this.calendar = calendar;
        calSolarCalendar();
    }

    /**
     * Replaces the stored Calendar with the given instant, recomputes every field, and returns the
     * same five-element array as getDescribedDateFormat.
     */
    public int[] gregoriantosolar(Date currentDate) {

        Calendar calendertemp = new GregorianCalendar();
        calendertemp.setTime(currentDate);
        calendar = calendertemp;
        calSolarCalendar();
        return getDescribedDateFormat();


    }

    private void calSolarCalendar() {

        int georgianYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so it is shifted to 1–12 before indexing the cumulative
        // tables.
        int georgianMonth = calendar.get(Calendar.MONTH) + 1;
        int georgianDate = calendar.get(Calendar.DATE);
        weekDay = calendar.get(Calendar.DAY_OF_WEEK);

        // Days before the start of each Gregorian month; buf2 includes February 29 and is used for
        // years divisible by 4.
        int[] buf1 = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int[] buf2 = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};

        if (georgianYear % 4 != 0) {
            date = buf1[georgianMonth - 1] + georgianDate;
            is_leap_year=0;

            // Day 80 onward falls in solar year georgianYear - 621; for example 2023-03-21 gives
            // 59 + 21 = 80, so date becomes 1, month 1, year 1402.
            if (date > 79) {
                date = date - 79;
                // The first 186 days are six 31-day months; an exact multiple keeps the lower
                // month and sets day 31, so 186 gives month 6 day 31 rather than month 7 day 0.
                if (date <= 186) {
                    if ((date % 31) != 0) {
                        month = (date / 31) + 1;
                        date = (date % 31);
                    } else {
                        month = (date / 31);
                        date = 31;
                    }
                    year = georgianYear - 621;

                } else {
                    // Past day 186 the months have 30 days, counted from month 7; day 187 gives
                    // month 7 day 1.
                    date = date - 186;
                    if (date % 30 != 0) {
                        month = (date / 30) + 7;
                        date = (date % 30);
                    } else {
                        month = (date / 30) + 6;
                        date = 30;
                    }
                    year = georgianYear - 621;
                }
            } else {
                // Days 1–79 belong to months 10–12 of the previous solar year, and ld shifts the
                // count so it starts at month 10: 2023-01-01 gives 1 + 10 = 11, month 10 day 11 of
                // 1401, while 2021-01-01 (2021 % 4 == 1) adds 11 and gives day 12.
                int ld;
                if (georgianYear > 1996 && georgianYear % 4 == 1) {
                    ld = 11;
                } else {
                    ld = 10;
                }
                date = date + ld;
                if (date % 30 != 0) {
                    month = (date / 30) + 10;
                    date = (date % 30);
                } else {
                    month = (date / 30) + 9;
                    date = 30;
                }
                year = georgianYear - 622;
            }
        }
        else {
            date = buf2[georgianMonth - 1] + georgianDate;
            is_leap_year=1;
            int ld;
            // The cutover in years divisible by 4 is 79 from 1996 on and 80 before; 2024-03-20
            // gives 60 + 20 = 80, which exceeds 79 and becomes 1403/1/1.
            if (georgianYear >= 1996)
                ld = 79;
            else
                ld = 80;
            if (date > ld) {
                date = date - ld;
                if (date <= 186) {
                    if (date % 31 != 0) {
                        month = (date / 31) + 1;
                        date = (date % 31);
                    } else {
                        month = (date / 31);
                        date = 31;
                    }
                    year = georgianYear - 621;

                } else {
                    date = date - 186;
                    if (date % 30 != 0) {
                        month = (date / 30) + 7;
                        date = (date % 30);
                    } else {
                        month = (date / 30) + 6;
                        date = 30;
                    }
                    year = georgianYear - 621;
                }
            } else {
                // In this branch the shift into month 10 is 10 for every year.
                date = date + 10;
                if (date % 30 != 0) {
                    month = (date / 30) + 10;
                    date = (date % 30);
                } else {
                    month = (date / 30) + 9;
                    date = 30;
                }
                year = georgianYear - 622;
            }
        }
    }

    /**
     * Names the stored weekDay; a value outside Calendar's seven day constants yields an empty
     * string.
     */
    public String getWeekDay() {
        String strWeekDay = "";

        switch (weekDay) {
            case Calendar.SATURDAY:
                strWeekDay = "شنبه";
                break;
            case Calendar.SUNDAY:
                strWeekDay = "يکشنبه";
                break;
            case Calendar.MONDAY:
                strWeekDay = "دوشنبه";
                break;
            case Calendar.TUESDAY:
                strWeekDay = "سه شنبه";
                break;
            case Calendar.WEDNESDAY:
                strWeekDay = "چهارشنبه";
                break;
            case Calendar.THURSDAY:
                strWeekDay = "پنج شنبه";
                break;
            case Calendar.FRIDAY:
                strWeekDay = "جمعه";
                break;
        }

        return strWeekDay;
    }

    /**
     * Maps solar month 1–12 to its Persian name; any other number returns an empty string.
     */
    public String getMonth(int mon) {
        String strMonth = "";
        switch (mon) {
            case 1:
                strMonth = "فروردين";
                break;
            case 2:
                strMonth = "ارديبهشت";
                break;
            case 3:
                strMonth = "خرداد";
                break;
            case 4:
                strMonth = "تير";
                break;
            case 5:
                strMonth = "مرداد";
                break;
            case 6:
                strMonth = "شهريور";
                break;
            case 7:
                strMonth = "مهر";
                break;
            case 8:
                strMonth = "آبان";
                break;
            case 9:
                strMonth = "آذر";
                break;
            case 10:
                strMonth = "دي";
                break;
            case 11:
                strMonth = "بهمن";
                break;
            case 12:
                strMonth = "اسفند";
                break;
        }

        return strMonth;
    }

    /**
     * Days in Gregorian month 1–12, with isLeap choosing 29 or 28 for February (isLeapYearMiladi
     * can supply it); any other month returns 0.
     */
    public int getMonthLengthMiladi(int mon, boolean isLeap) {
        int strMonth = 0;
        switch (mon) {
            case 1:
                strMonth = 31;
                break;
            case 2:
                strMonth = (isLeap) ? 29 : 28;
                break;
            case 3:
                strMonth = 31;
                break;
            case 4:
                strMonth = 30;
                break;
            case 5:
                strMonth = 31;
                break;
            case 6:
                strMonth = 30;
                break;
            case 7:
                strMonth = 31;
                break;
            case 8:
                strMonth = 31;
                break;
            case 9:
                strMonth = 30;
                break;
            case 10:
                strMonth = 31;
                break;
            case 11:
                strMonth = 30;
                break;
            case 12:
                strMonth = 31;
                break;
        }

        return strMonth;
    }

    /**
     * Days in a solar month: 31 for months 1–6, 30 for 7–11, and 30 or 29 for month 12 depending
     * on isLeap, which isLeap(int) can supply; any other number returns 0.
     */
    public int getMonthLength(int mon, boolean isLeap) {
        int strMonth = 0;
        switch (mon) {
            case 1:
                strMonth = 31;
                break;
            case 2:
                strMonth = 31;
                break;
            case 3:
                strMonth = 31;
                break;
            case 4:
                strMonth = 31;
                break;
            case 5:
                strMonth = 31;
                break;
            case 6:
                strMonth = 31;
                break;
            case 7:
                strMonth = 30;
                break;
            case 8:
                strMonth = 30;
                break;
            case 9:
                strMonth = 30;
                break;
            case 10:
                strMonth = 30;
                break;
            case 11:
                strMonth = 30;
                break;
            case 12:
                strMonth = (isLeap) ? 30 : 29;
                break;
        }

        return strMonth;
    }

    /**
     * The array has no labels, so the position order is the contract: year, month, day, weekDay,
     * is_leap_year.
     */
    public int[] getDescribedDateFormat() {
        int[] transfer = new int[5];
        transfer[0]=year;
        transfer[1]=month;
        transfer[2]=date;
        transfer[3]=weekDay;
        transfer[4]=is_leap_year;
        return transfer;
    }

    /**
     * Gives for example 1402/1/1 09:05: year, month and day are not zero-padded, while the time
     * from getTime is.
     */
    public String getNumericDateFormat() {
        StringBuilder numericDateFormat = new StringBuilder();
        numericDateFormat.append(String.valueOf(year));
        numericDateFormat.append("/");
        numericDateFormat.append(String.valueOf(month));
        numericDateFormat.append("/");
        numericDateFormat.append(String.valueOf(date));
        numericDateFormat.append(" ");
        numericDateFormat.append(getTime());

        return String.valueOf(numericDateFormat);
    }

    /**
     * Reads the 24-hour clock from the stored Calendar, not from the solar fields, and pads single
     * digits, so 9 and 5 become 09:05.
     */
    public String getTime() {

        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);

        StringBuilder time = new StringBuilder();
        time.append((h < 10) ? "0" + h : h);
        time.append(":");
        time.append((m < 10) ? "0" + m : m);

        return String.valueOf(time);
    }

    public long getTimeInMillis(){
       return  calendar.getTimeInMillis();
    }

    /**
     * Walks forward from 1309 through successive leap years held in b; the year is leap only if
     * the walk lands exactly on it, so each eight-step group spans 33 years.
     */
    public boolean isLeap(int year) {
        int b = 1309;

        boolean isLeap = false;

        int r = 4;

        int c = 0;

        // every eighth four-year step adds one extra year
        for (int i = 1309; i <= year - r; i += r) {
            b += r;

            c++;

            if (c % 8 == 0) {

                b++;
            }
        }
        // Years below 1313 skip the loop, leaving 1309 as the only leap year among them. For 1342
        // the loop runs eight times (i from 1309 to 1337), b reaches 1341 and then steps to 1342,
        // so the result is true.
        if (year == b) {
            isLeap = true;
        }
        return isLeap;
    }

    public boolean isLeapYearMiladi(int year) {
        // && binds tighter than ||, so this reads (divisible by 4 and not by 100) or divisible by
        // 400: 1900 gives false, 2000 gives true.
        return ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * Three-letter English abbreviation for Gregorian month 1–12; any other number returns an
     * empty string.
     */
    public String getMonthMiladi(int mon) {
        String strMonth = "";
        switch (mon) {
            case 1:
                strMonth = "JAN";
                break;
            case 2:
                strMonth = "FEB";
                break;
            case 3:
                strMonth = "MAR";
                break;
            case 4:
                strMonth = "APR";
                break;
            case 5:
                strMonth = "MAY";
                break;
            case 6:
                strMonth = "JUN";
                break;
            case 7:
                strMonth = "JUL";
                break;
            case 8:
                strMonth = "AUG";
                break;
            case 9:
                strMonth = "SEP";
                break;
            case 10:
                strMonth = "OCT";
                break;
            case 11:
                strMonth = "NOV";
                break;
            case 12:
                strMonth = "DEC";
                break;
        }

        return strMonth;
    }
}
