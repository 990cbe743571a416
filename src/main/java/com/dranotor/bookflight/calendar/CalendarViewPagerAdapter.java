/*
 * Supplies one MonthFragment per page of a month pager, each given arguments for the first day of
 * its month in the solar calendar. A single Calendar field acts as a cursor: the constructor
 * shifts it from now by days, and each getItem moves it by the difference between the requested
 * and the previously requested position, in months, so results depend on the order in which pages
 * are asked for. getItemPosition returns POSITION_NONE, so a data-set change makes the pager
 * rebuild every page.
 */
package com.dranotor.bookflight.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Calendar;

public class CalendarViewPagerAdapter extends FragmentStatePagerAdapter {
    private int monthNumber = 0;
    private int lastPosition = 0;
    private MonthAdapter.CalendarChoosed listener;
    private InsideColor insideColor;
    private int selectDay;
    private int threshold;
    private Calendar calendar;
    private SolarCalendar solarCalendar;
    private int[] seek;

    public CalendarViewPagerAdapter(FragmentManager fm, int days, int monthNumber,
                                    InsideColor insideColor, int selectDay, int threshold) {
        super(fm);
        this.monthNumber = monthNumber;
        this.insideColor = insideColor;
        this.selectDay = selectDay;
        this.threshold = threshold;
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        solarCalendar = new SolarCalendar();
        seek = solarCalendar.gregoriantosolar(calendar.getTime());
    }

    @Override
    public Fragment getItem(int position) {
        MonthFragment month = new MonthFragment();
        // The listener is handed over when the fragment is made, so setListener must run before
        // pages are requested.
        month.newInstance(listener);

        int j = position - lastPosition;
        // Gregorian month steps do not line up with solar months, so after this add the cursor can
        // still sit near the end of the previous solar month.
        calendar.add(Calendar.MONTH, j);

        //move into the middle of the month before snapping back to its first day
        calendar.add(Calendar.DATE,   15);

        if(PersianCalendarView.isShamsiCalendar){
            int[] number = solarCalendar.gregoriantosolar(calendar.getTime());
            // Subtracting the solar day minus one lands on day 1 of that solar month; on solar day
            // 16 this adds -15.
            calendar.add(Calendar.DATE, 1-number[2]   );
        }else{
            calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_MONTH)-1) );
        }


        int[] number = solarCalendar.gregoriantosolar(calendar.getTime());
        boolean isleap = solarCalendar.isLeap(number[0]);
        Bundle bundle = new Bundle();
        bundle.putInt("Today", threshold);
        bundle.putInt("year", number[0]);
        bundle.putInt("month", number[1]);
        bundle.putInt("day", number[2]);
        // Shifts the converter's weekday index by one, wrapping at 7, so 6 becomes 0.
        bundle.putInt("dayOfWeek", (number[3]+1)%7);
        bundle.putInt("selectDay", selectDay);
        bundle.putBoolean("leap", isleap);
        bundle.putSerializable("insideColor", insideColor);
        month.setArguments(bundle);
        // Stored so the next call measures its month step from this page.
        lastPosition = position;
        return month;
    }

    @Override
    public int getCount() {
        return monthNumber;
    }

    public void setListener(MonthAdapter.CalendarChoosed listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
