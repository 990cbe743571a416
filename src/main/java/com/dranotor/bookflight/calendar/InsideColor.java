/*
 * Serializable holder of Android color resource ids plus an optional asset path for a font, passed
 * between the calendar classes and through fragment arguments. Every field starts with a framework
 * color and is changed through its setter; the two-argument constructor overrides only the header
 * background and the day-of-week color. The values are resource ids, not ARGB colors, and are
 * resolved with getResources().getColor when a day cell is drawn.
 */
package com.dranotor.bookflight.calendar;

import java.io.Serializable;

public class InsideColor implements Serializable {

    private int headerBack = android.R.color.holo_green_light;
    private int headerTextColor = android.R.color.white;
    private int dayOfWeek = android.R.color.black;
    private int dayOfWeekTextColor = android.R.color.darker_gray;
    private int singleDayTextColor = android.R.color.black;
    private int backgrounnd = android.R.color.holo_purple;
    private int selectDay = android.R.color.white;
    private int weekEnd = android.R.color.holo_red_dark;

    /**
     * Null means no font is loaded; a non-null path is read from the app's assets, so it must name
     * a file there.
     */
    private String fontAddress = null;

    public InsideColor() {
    }

    /**
     * Every other field keeps its default framework color.
     */
    public InsideColor(int header, int dayOfWeek) {
        this.headerBack = header;
        this.dayOfWeek = dayOfWeek;
    }

    public int getHeaderBack() {
        return headerBack;
    }

    public void setHeaderBack(int headerBack) {
        this.headerBack = headerBack;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getBackgrounnd() {
        return backgrounnd;
    }

    public void setBackgrounnd(int backgrounnd) {
        this.backgrounnd = backgrounnd;
    }

    public int getSelectDay() {
        return selectDay;
    }

    public void setSelectDay(int selectDay) {
        this.selectDay = selectDay;
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    public void setHeaderTextColor(int headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    public int getDayOfWeekTextColor() {
        return dayOfWeekTextColor;
    }

    public void setDayOfWeekTextColor(int dayOfWeekTextColor) {
        this.dayOfWeekTextColor = dayOfWeekTextColor;
    }

    public int getSingleDayTextColor() {
        return singleDayTextColor;
    }

    public void setSingleDayTextColor(int singleDayTextColor) {
        this.singleDayTextColor = singleDayTextColor;
    }

    public String getFontAddress() {
        return fontAddress;
    }

    public void setFontAddress(String fontAddress) {
        this.fontAddress = fontAddress;
    }

    public int getWeekEnd() {
        return weekEnd;
    }

    public void setWeekEnd(int weekEnd) {
        this.weekEnd = weekEnd;
    }
}
