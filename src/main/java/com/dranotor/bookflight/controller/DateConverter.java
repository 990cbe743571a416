package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.calendar.Roozh;

/**
 * Converts dates given as text parts (year, month, day; months 1-based, leading zeros allowed)
 * between the Shamsi and Miladi calendars. The result is {year, month, day} with a 1-based month.
 * A part that is not a number throws NumberFormatException.
 */
public class DateConverter {

    public int[] shamsi2Miladi(String year, String month, String day) {
        Roozh roozh = new Roozh();
        roozh.PersianToGregorian(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        return new int[]{roozh.getYear(), roozh.getMonth(), roozh.getDay()};
    }

    public int[] Miladi2shamsi(String year, String month, String day) {
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        return new int[]{roozh.getYear(), roozh.getMonth(), roozh.getDay()};
    }
}
