package com.dranotor.bookflight.calendar;

/**
 * Converts one date at a time between the Persian (Jalali) and Gregorian calendars. A conversion
 * stores its result, which getYear, getMonth and getDay read back. Months are 1-based on both
 * sides, e.g. PersianToGregorian(1398, 1, 1) gives 2019, 3, 21.
 */
public class Roozh {

    /**
     * Persian years at which the 33-year leap cycle shifts; between them a year is leap when it
     * falls at the usual places of its cycle.
     */
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private int year;
    private int month;
    private int day;

    public void GregorianToPersian(int year, int month, int day) {
        setResult(julianDayToPersian(gregorianToJulianDay(year, month, day)));
    }

    public void PersianToGregorian(int year, int month, int day) {
        setResult(julianDayToGregorian(persianToJulianDay(year, month, day)));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    private void setResult(int[] date) {
        year = date[0];
        month = date[1];
        day = date[2];
    }

    /**
     * For a Persian year: {years since the last leap year (0 means this year is leap), the
     * Gregorian year in which it starts, the day of March on which it starts}.
     */
    private static int[] persianYearInfo(int persianYear) {
        int gregorianYear = persianYear + 621;
        int persianLeaps = -14;
        int previousBreak = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int nextBreak = BREAKS[i];
            jump = nextBreak - previousBreak;
            if (persianYear < nextBreak) break;
            persianLeaps += jump / 33 * 8 + (jump % 33) / 4;
            previousBreak = nextBreak;
        }
        int n = persianYear - previousBreak;
        persianLeaps += n / 33 * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) persianLeaps++;
        int gregorianLeaps = gregorianYear / 4 - (gregorianYear / 100 + 1) * 3 / 4 - 150;
        int marchDay = 20 + persianLeaps - gregorianLeaps;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int sinceLeap = (((n + 1) % 33) - 1) % 4;
        if (sinceLeap == -1) sinceLeap = 4;
        return new int[]{sinceLeap, gregorianYear, marchDay};
    }

    private static int gregorianToJulianDay(int year, int month, int day) {
        int d = (year + (month - 8) / 6 + 100100) * 1461 / 4
                + (153 * ((month + 9) % 12) + 2) / 5 + day - 34840408;
        return d - (year + 100100 + (month - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private static int[] julianDayToGregorian(int julianDay) {
        int j = 4 * julianDay + 139361631;
        j = j + (4 * julianDay + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int day = (i % 153) / 5 + 1;
        int month = (i / 153) % 12 + 1;
        int year = j / 1461 - 100100 + (8 - month) / 6;
        return new int[]{year, month, day};
    }

    private static int persianToJulianDay(int year, int month, int day) {
        int[] info = persianYearInfo(year);
        // The first six months have 31 days, the next ones 30.
        return gregorianToJulianDay(info[1], 3, info[2]) + (month - 1) * 31 - month / 7 * (month - 7) + day - 1;
    }

    private static int[] julianDayToPersian(int julianDay) {
        int gregorianYear = julianDayToGregorian(julianDay)[0];
        int year = gregorianYear - 621;
        int[] info = persianYearInfo(year);
        int k = julianDay - gregorianToJulianDay(gregorianYear, 3, info[2]);
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{year, 1 + k / 31, k % 31 + 1};
            }
            k -= 186;
        } else {
            // Before this Gregorian year's Nowruz: the last months of the previous Persian year,
            // whose Esfand has 30 days when that year was leap.
            year--;
            k += 179;
            if (info[0] == 1) k++;
        }
        return new int[]{year, 7 + k / 30, k % 30 + 1};
    }
}
