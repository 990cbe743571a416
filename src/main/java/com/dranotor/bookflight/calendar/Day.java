package com.dranotor.bookflight.calendar;

/**
 * A Persian date as the month grid uses it: the first shown day of a month, the week column it
 * falls in (1 = Saturday ... 7 = Friday) and whether its year is leap.
 */
public class Day {

    private int year;
    private int month;
    private int day;
    private int dayOfWeek;
    private boolean leap;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public boolean isLeap() {
        return leap;
    }

    public void setLeap(boolean leap) {
        this.leap = leap;
    }
}
