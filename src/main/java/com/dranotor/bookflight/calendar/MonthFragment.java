/*
 * Builds one month page of the calendar. It reads the page's shamsi year, month, day, weekday,
 * leap flag, today's day and colour scheme from its arguments, then labels the weekday header and
 * titles the page in the active calendar with the other calendar's month span beneath. The static
 * isShamsiCalendar flag of PersianCalendarView picks shamsi or Gregorian labels and, in Gregorian
 * mode, lengthens the day count. It then sizes a week list and hands everything, plus the listener
 * set beforehand through setListener, to a MonthAdapter. When flight offers are enabled at build
 * time, offers from an activity-scoped view model are pushed into that adapter while the view
 * lives.
 */
package com.dranotor.bookflight.calendar;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.flightoffers.FlightOfferViewModel;
import com.dranotor.bookflight.essetials.Utils;

public class MonthFragment extends Fragment {
    private static final String TAG = "MonthFragment";
    private static final String CALENDAR_CHOOSED = "calendar choosed";
    private MonthAdapter adapter;
    /**
     * Passed to each adapter built in onCreateView, so it must be set before the view is created;
     * a later change reaches only the next adapter.
     */
    private MonthAdapter.CalendarChoosed listener;

    //in miladi calendar
    private int miladiLength;
    /**
     * This flag and miladiLength are filled only in Gregorian mode, from the Gregorian month of
     * the page's day, and are read only in that mode when the day count is stretched.
     */
    private boolean isLeapMiladi;

    public MonthFragment newInstance(MonthAdapter.CalendarChoosed listener) {
        MonthFragment month = new MonthFragment();
        this.listener = listener;
        return month;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // onCreateView adds a new observer each time with the fragment as owner, and the fragment
        // outlives its view, so removing them here stops old views' adapters from still receiving
        // offers.
        if (BuildConfig.hasFlightOffer) {
            ViewModelProviders.of(getActivity()).get(FlightOfferViewModel.class).getFlightOffersData()
                    .removeObservers(this);
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.month, container, false);

        // Both header sets start on Saturday; only the label language changes with the calendar
        // type.
        if (PersianCalendarView.isShamsiCalendar) {
            ((TextView) content.findViewById(R.id.day1)).setText("شنبه");
            ((TextView) content.findViewById(R.id.day2)).setText("1شنبه");
            ((TextView) content.findViewById(R.id.day3)).setText("2شنبه");
            ((TextView) content.findViewById(R.id.day4)).setText("3شنبه");
            ((TextView) content.findViewById(R.id.day5)).setText("4شنبه");
            ((TextView) content.findViewById(R.id.day6)).setText("5شنبه");
            ((TextView) content.findViewById(R.id.day7)).setText("جمعه");
        }
        else
        {
            ((TextView) content.findViewById(R.id.day1)).setText("SAT");
            ((TextView) content.findViewById(R.id.day2)).setText("SUN");
            ((TextView) content.findViewById(R.id.day3)).setText("MON");
            ((TextView) content.findViewById(R.id.day4)).setText("TUE");
            ((TextView) content.findViewById(R.id.day5)).setText("WED");
            ((TextView) content.findViewById(R.id.day6)).setText("THU");
            ((TextView) content.findViewById(R.id.day7)).setText("FRI");
        }

        SolarCalendar solarCalendar = new SolarCalendar();
        final Day day = new Day();
        Bundle bundle = getArguments();
        // The page's date arrives as a shamsi date; Gregorian mode converts it below.
        day.setYear(bundle.getInt("year"));
        day.setMonth(bundle.getInt("month"));
        day.setDay(bundle.getInt("day"));
        int dayOfWeek = bundle.getInt("dayOfWeek");
        // A weekday of 0 is stored as 7, which keeps 8 - dayOfWeek below at least 1.
        if (dayOfWeek == 0)
            dayOfWeek = 7;
        day.setDayOfWeek(dayOfWeek);
        day.setLeap(bundle.getBoolean("leap"));
        int Today = bundle.getInt("Today");
        // The colour scheme must be present, but its font path is optional; when it is null the
        // weekday labels keep their default typeface.
        InsideColor insideColor = (InsideColor) bundle.getSerializable("insideColor");
        Typeface typeface = null;
        if (insideColor.getFontAddress() != null) {
            typeface = Typeface.createFromAsset(getActivity().getAssets(), insideColor.getFontAddress());
        }

        final TextView monthName = (TextView) content.findViewById(R.id.monthName);
        final TextView monthNameAnother = (TextView) content.findViewById(R.id.monthNameAnother);



        Roozh roozh= new Roozh();
        // In Gregorian mode the main title is the Gregorian month and year of the page's day in
        // the English font, and the subtitle is the shamsi span in the Persian font; shamsi mode
        // mirrors this.
        if ( !PersianCalendarView.isShamsiCalendar ) {
            roozh.PersianToGregorian(day.getYear(),day.getMonth(),day.getDay());
            monthName.setText( solarCalendar.getMonthMiladi(roozh.getMonth() )+" "+ roozh.getYear() );
            // Passing true takes the shamsi branch of StringAnotherMonth, so the subtitle names
            // shamsi months.
            monthNameAnother.setText( StringAnotherMonth(true,day.getMonth(),day.getYear(),day.getDay()));

            //shamsi change to font English
            monthName.setTypeface(Utils.getFontEnglish(getActivity()));

            //shamsi change to font Persian
            monthNameAnother.setTypeface(Utils.getFont(getActivity()));

            isLeapMiladi = solarCalendar.isLeap(roozh.getYear());
            miladiLength = solarCalendar.getMonthLengthMiladi(roozh.getMonth(),isLeapMiladi);

        }
        else {
            monthName.setText( solarCalendar.getMonth(day.getMonth())+" "+ day.getYear() );
            // Passing false takes the Gregorian branch, converting the date before naming months.
            monthNameAnother.setText( StringAnotherMonth(false,day.getMonth(),day.getYear(),day.getDay()));

            //shamsi change to font Persian
            monthName.setTypeface(Utils.getFont(getActivity()));

            //shamsi change to font English
            monthNameAnother.setTypeface(Utils.getFontEnglish(getActivity()));
        }

        // The scheme holds colour resource ids, resolved here through getResources.
        monthName.setTextColor(getResources().getColor(insideColor.getHeaderTextColor()));
        monthNameAnother.setTextColor(getResources().getColor(insideColor.getHeaderTextColor()));
        monthName.setBackgroundColor(getResources().getColor(insideColor.getHeaderBack()));
        monthNameAnother.setBackgroundColor(getResources().getColor(insideColor.getHeaderBack()));
        LinearLayout daysOfWeeks = (LinearLayout) content.findViewById(R.id.daysOfWeeks);
        daysOfWeeks.setBackgroundColor(getResources().getColor(insideColor.getDayOfWeek()));
        // Every child of the weekday row is cast to TextView, so that row in the layout may hold
        // only labels.
        for (int i1 = 0; i1 < daysOfWeeks.getChildCount(); i1++) {
            TextView tv = (TextView) daysOfWeeks.getChildAt(i1);
            if (typeface != null) {
                tv.setTypeface(typeface);
            }
            tv.setTextColor(getResources().getColor(insideColor.getDayOfWeekTextColor()));
        }


        // Days in the first row: a month starting on weekday 1 fills all 7 cells, one starting on
        // weekday 7 only 1.
        int numberDaysOfMonth = 8 - dayOfWeek;

        int length=0;

        length = solarCalendar.getMonthLength(day.getMonth(), day.isLeap());

        if (!PersianCalendarView.isShamsiCalendar ){

            // extend the shamsi month to the end of the gregorian month it ends in
            roozh.PersianToGregorian(day.getYear(),day.getMonth(), length);
            // roozh now holds the Gregorian date of the shamsi month's last day, and the rest of
            // that Gregorian month is added. Example: a 31-day shamsi month whose last day falls
            // on the 21st, with miladiLength 31, gives 31 - 21 + 31 = 41.
            length = miladiLength - roozh.getDay() + length;

        }

        // Rows are the first row plus ceil(remain / 7). Example: length 31 and dayOfWeek 3 give 5
        // days in row one, remain 26, 26 / 7 = 3 with 5 left over, so 4 more rows and 5 in all.
        int remain = length - numberDaysOfMonth;
        int numberofWeeks = remain / 7;
        if (remain - numberofWeeks * 7 > 0)
            numberofWeeks++;
        numberofWeeks++;
        RecyclerView recyclerView = (RecyclerView) content.findViewById(R.id.weeks);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the row count, the day count, the first day and today's day number to
        // lay out and mark its cells.
        adapter = new MonthAdapter(getActivity(), numberofWeeks, day, Today, length, insideColor);
        adapter.setListener(this.listener);
        recyclerView.setAdapter(adapter);
        if (BuildConfig.hasFlightOffer) {
            ViewModelProviders.of(getActivity()).get(FlightOfferViewModel.class).getFlightOffersData()
                    .observe(this, flightOffers -> adapter.addFlightFareOffers(flightOffers));
        }

        return content;
    }

    public void setListener(MonthAdapter.CalendarChoosed listener) {
        this.listener = listener;
    }

    /**
     * Builds "Month Year - NextMonth Year" from the page's shamsi date: true names shamsi months
     * directly, false converts to Gregorian first. Month 12 rolls over to month 1 of the next
     * year, so shamsi 12/1402 yields the names of months 12 of 1402 and 1 of 1403.
     */
    private String StringAnotherMonth(boolean isShamsi,int month,int year, int day){

        SolarCalendar solarCalendar1 = new SolarCalendar();

        if ( !isShamsi){

            Roozh roozh = new Roozh();
            roozh.PersianToGregorian(year,month,day);
            if ( roozh.getMonth()!=12) {
                return solarCalendar1.getMonthMiladi(roozh.getMonth()) + " " + roozh.getYear() + " - " + solarCalendar1.getMonthMiladi(roozh.getMonth() + 1) + " " + roozh.getYear();
            }
            else {
                return solarCalendar1.getMonthMiladi(roozh.getMonth()) + " " + roozh.getYear() + " - " + solarCalendar1.getMonthMiladi(1) + " " + (roozh.getYear()+1);
            }

        }
        else{
            if (month!=12) {
                return solarCalendar1.getMonth(month) + " " + year + " - " + solarCalendar1.getMonth(month + 1) + " " + year;
            }
            else{
                return solarCalendar1.getMonth(month) + " " + year + " - " + solarCalendar1.getMonth(1) + " " + (year+1);
            }
        }
    }
}
