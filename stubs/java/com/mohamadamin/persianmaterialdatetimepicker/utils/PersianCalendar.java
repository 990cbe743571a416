// Small stand-in for the PersianCalendar of the persianmaterialdatetimepicker library, written for this app: only the members the app calls.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;

/**
 * A GregorianCalendar that also reads and writes its date in the Persian (Jalali) calendar.
 * The Gregorian fields are the only state; the Persian fields are computed from them on every
 * read, so set/add on the Gregorian side show up here too. Persian months are 0-based
 * (0 = Farvardin ... 11 = Esfand), as the app's callers expect.
 */
public class PersianCalendar extends GregorianCalendar {

    private static final long serialVersionUID = 1L;

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    /** Indexed by Calendar.DAY_OF_WEEK (SUNDAY = 1 ... SATURDAY = 7). */
    private static final String[] WEEK_DAY_NAMES = {"", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه",
            "پنجشنبه", "جمعه", "شنبه"};

    /** Now, in the default time zone and locale. */
    public PersianCalendar() {
        super();
    }

    public int getPersianYear() {
        return persianDate()[0];
    }

    /** 0-based: Farvardin is 0. */
    public int getPersianMonth() {
        return persianDate()[1] - 1;
    }

    public int getPersianDay() {
        return persianDate()[2];
    }

    public String getPersianMonthName() {
        return MONTH_NAMES[getPersianMonth()];
    }

    public String getPersianWeekDayName() {
        return WEEK_DAY_NAMES[get(DAY_OF_WEEK)];
    }

    /** "yyyy/mm/dd" with ASCII digits and a 1-based month, e.g. "1396/05/09". */
    public String getPersianShortDate() {
        int[] p = persianDate();
        return p[0] + "/" + twoDigits(p[1]) + "/" + twoDigits(p[2]);
    }

    /** Week day, day and month name, e.g. "دوشنبه 9 مرداد". */
    public String getPersianShortDateString() {
        return getPersianWeekDayName() + " " + getPersianDay() + " " + getPersianMonthName();
    }

    /**
     * Moves this calendar to the given Persian date; the month is 0-based. The time of day is
     * kept.
     */
    public void setPersianDate(int persianYear, int persianMonth, int persianDay) {
        int[] g = julianDayToGregorian(persianToJulianDay(persianYear, persianMonth + 1, persianDay));
        set(g[0], g[1] - 1, g[2]);
    }

    /**
     * Adds to a field in Persian terms: YEAR and MONTH move by Persian years and months (the day
     * is cut back to the length of the target month); any other field is added as in Calendar.add.
     */
    public void addPersianDate(int field, int amount) {
        if (field == YEAR || field == MONTH) {
            int[] p = persianDate();
            int months = p[0] * 12 + (p[1] - 1) + (field == YEAR ? amount * 12 : amount);
            int year = Math.floorDiv(months, 12);
            int month = Math.floorMod(months, 12);
            setPersianDate(year, month, Math.min(p[2], persianMonthLength(year, month + 1)));
        } else {
            add(field, amount);
        }
    }

    // {year, month (1-based), day} of the current Gregorian date
    private int[] persianDate() {
        return julianDayToPersian(gregorianToJulianDay(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH)));
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static int persianMonthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return jalaliYearInfo(year)[0] == 0 ? 30 : 29;
    }

    // ---- Jalali arithmetic (33-year leap cycles with the known break years), months 1-based ----

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    /**
     * For a Persian year: {years since the last leap year (0 = this year is leap), the Gregorian
     * year in which it starts, the March day of that Gregorian year on which it starts}.
     */
    private static int[] jalaliYearInfo(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + ((n % 33) + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ++;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = (((n + 1) % 33) - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    private static int gregorianToJulianDay(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private static int[] julianDayToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int gd = (i % 153) / 5 + 1;
        int gm = (i / 153) % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }

    private static int persianToJulianDay(int jy, int jm, int jd) {
        int[] info = jalaliYearInfo(jy);
        return gregorianToJulianDay(info[1], 3, info[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static int[] julianDayToPersian(int jdn) {
        int gy = julianDayToGregorian(jdn)[0];
        int jy = gy - 621;
        int[] info = jalaliYearInfo(jy);
        int k = jdn - gregorianToJulianDay(gy, 3, info[2]);
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{jy, 1 + k / 31, k % 31 + 1};
            }
            k -= 186;
        } else {
            jy--;
            k += 179;
            if (info[0] == 1) k++;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }
}
