/*
 * Lazily created singleton that records today's solar date once, when it is first built, and
 * derives numbers from it for the calendar pages. Each value stays at its initial value until its
 * calculate method is called, and the getters return whatever was last calculated.
 */
package com.dranotor.bookflight.calendar;

import java.util.Calendar;

public class CalendarCalculationsUtils {
    private static CalendarCalculationsUtils instance;

    private int Syear = 1395;
    private int Smonth = 1;
    private int Eyear = 1396;
    private int Emonth = 1;
    private int threshold = 0;
    private int monthNumber;
    private int days = 0;
    private final int[] todayYearMonthDay;


    private CalendarCalculationsUtils() {

        Calendar calendar = Calendar.getInstance();
        SolarCalendar solarCalendar = new SolarCalendar();
        todayYearMonthDay = solarCalendar.gregoriantosolar(calendar.getTime());
    }

    public static final CalendarCalculationsUtils getInstance() {
        if (instance == null) {
            instance = new CalendarCalculationsUtils();
        }
        return instance;
    }

    public int getThreshold() {
        return threshold;
    }

    public void calculateThreshold() {
        // Packs today as yyyymmdd, so year 1400, month 3, day 5 gives 14000305, and later dates
        // always compare greater.
        threshold = ((((todayYearMonthDay[0] * 100) + todayYearMonthDay[1]) * 100) + todayYearMonthDay[2]);
    }


    public void calculateMonthNumber() {
        // With the fixed bounds this is (1396 - 1395) * 12 + (1 - 1) + 1 = 13 months, both end
        // months included.
        monthNumber = ((Eyear - Syear) * 12) + (Emonth - Smonth) + 1;
    }


    public int getMonthNumber() {
        return monthNumber;
    }

    public int getToday() {
        return todayYearMonthDay[2];
    }

    public void calculateDays() {
        // A day offset back to the first of the current solar month; on day 12 it is -11.
        days = -(todayYearMonthDay[2] - 1);
    }

    public int getDays() {
        return days;
    }
}
