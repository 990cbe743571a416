/*
 * Mutable date holder whose toString gives year/month/day with month and day zero-padded to two
 * digits, e.g. 1402/05/09.
 */
package com.dranotor.bookflight.calendar;

public class SimpleDate {

    public int year, month, dayOfMonth;

    public SimpleDate() {
    }

    @Override
    public String toString() {
        return (year + "/" + formatInteger(month) + "/" + formatInteger(dayOfMonth));
    }

    /**
     * Pads any value below 10, so a negative such as -3 becomes "0-3".
     */
    public String formatInteger(int integer) {
        if (integer < 10) {
            return "0" + integer;
        } else {
            return "" + integer;
        }
    }
}
