/*
 * Binds one month to a RecyclerView in which each row is a week of seven day cells. From the
 * month's first Day, its length and today's packed yyyymmdd value, onBindViewHolder works out each
 * cell's day number and yyyymmdd id. It then colors column 7 as a weekend, highlights the day held
 * in the static PersianCalendarView.selectedDay, and makes days before today unclickable. A click
 * stores the tapped id as the new selection, rebinds every row and then notifies the listener, so
 * the selection is shared with every other month page.
 */
package com.dranotor.bookflight.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.calendar.FlightOffer;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.HolderWeek> {
    private static final String TAG = "MonthAdapter";
    /**
     * Resolved once in the constructor and used to gray out past days.
     */
    int grayColor;
    /**
     * Packed yyyymmdd, compared directly with cell ids, which sort the same way as dates.
     */
    private int today;
    private int numberOfWeeks;
    private Day day;
    private int length;
    private Context context;
    private CalendarChoosed listener;
    private InsideColor insideColor;
    private Typeface typeface = null;

    public MonthAdapter() {
    }

    /**
     * context and insideColor are dereferenced here, so neither may be null.
     */
    public MonthAdapter(Context context, int numberOfWeeks, Day day, int today, int length, InsideColor insideColor) {
        this.context = context;
        this.numberOfWeeks = numberOfWeeks;
        this.day = day;
        this.today = today;
        this.length = length;
        grayColor = context.getResources().getColor(R.color.light_gray);
        this.insideColor = insideColor;
        if (insideColor.getFontAddress() != null) {
            typeface = Typeface.createFromAsset(context.getAssets(), insideColor.getFontAddress());
        }
    }

    /**
     * Does not notify the adapter and leaves insideColor, typeface and grayColor as they were;
     * rows already bound keep their old values until they are rebound.
     */
    public void update(Context context, int numberOfWeeks, Day day, int today, int length) {
        this.context = context;
        this.numberOfWeeks = numberOfWeeks;
        this.day = day;
        this.today = today;
        this.length = length;
    }

    public void setListener(CalendarChoosed calendarChooseed) {
        this.listener = calendarChooseed;
    }

    @Override
    public MonthAdapter.HolderWeek onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_week, parent, false);
        HolderWeek holderWeek = new HolderWeek(content);
        return holderWeek;
    }

    @Override
    public void onBindViewHolder(HolderWeek holder, int position) {

        // i is the weekday column from 1 to 7; j counts the cells filled so far in this row.
        int i, j;
        if (position > 0) {
            i = 1;
        } else {
            i = day.getDayOfWeek();
        }


        // Example: first day 1 in column 4 fills columns 4 to 7 of row 0 with days 1 to 4; row 1
        // gives 1 + j - 3 + 7, so columns 1 to 7 hold days 5 to 11.
        for (j = 0; i < 8; i++, j++) {
            int thisDay;
            if (position > 0) {
                //later weeks start on the first weekday, so shift back by the first day's offset
                thisDay = day.getDay() + j - (day.getDayOfWeek() - 1) + (position * 7);
            } else {
                thisDay = day.getDay() + j;
            }

            //yyyymmdd id of this day, used as the view tag
            int id = ((day.getYear() * 100 + day.getMonth()) * 100) + thisDay;


            // thisDay can run past the month's end in the last row, so those cells are skipped.
            if (thisDay <= length) {

                View temp = findView(i, holder);
                temp.setVisibility(View.VISIBLE);
                TextView anotherDate = (TextView) temp.findViewById(R.id.anotherDate);
                TextView mainDate = (TextView) temp.findViewById(R.id.mainDate);
                // The static flag picks the numbering: solar mode shows thisDay, otherwise the
                // solar id is converted and its Gregorian day of month is shown.
                if (PersianCalendarView.isShamsiCalendar) {
                    //persian
                    mainDate.setText(String.valueOf(thisDay));
                    mainDate.setTypeface(Utils.getFont(context));
                } else {
                    mainDate.setText(getCristenDay(id)[1]);
                    mainDate.setTypeface(Utils.getFontEnglish(context));
                }

                bindFlightOffers(temp, id);


                // Column 7 takes the weekend color; branches below may override it.
                if (i == 7) {
                    mainDate.setTextColor(context.getResources().getColor(insideColor.getWeekEnd()));
                    anotherDate.setTextColor(context.getResources().getColor(insideColor.getWeekEnd()));
                } else {
                    mainDate.setTextColor(context.getResources().getColor(insideColor.getSingleDayTextColor()));
                    anotherDate.setTextColor(context.getResources().getColor(insideColor.getSingleDayTextColor()));
                }
                // The selected day is tested first, so it stays highlighted and clickable even
                // when it lies before today. Rows are recycled, so each branch sets its own tag,
                // listener and background.
                if (PersianCalendarView.selectedDay == id) {
                    temp.setTag(id);
                    temp.setOnClickListener(clickListener);
                    mainDate.setTextColor(context.getResources().getColor(insideColor.getSelectDay()));
                    anotherDate.setTextColor(context.getResources().getColor(insideColor.getSelectDay()));
                    temp.setBackgroundResource(R.drawable.round_back);
                } else if (id >= today) {
                    temp.setTag(id);
                    temp.setBackgroundResource(R.drawable.round_back_white);
                    temp.setOnClickListener(clickListener);
                } else if (id < today) {
                    temp.setTag(null);
                    temp.setOnClickListener(null);
                    temp.setBackgroundResource(R.drawable.round_back_white);
                    ((TextView) temp.findViewById(R.id.mainDate)).setTextColor(grayColor);
                    ((TextView) temp.findViewById(R.id.anotherDate)).setTextColor(grayColor);
                }
            } else {
                // INVISIBLE keeps the cell's space, so the remaining columns stay aligned.
                findView(i, holder).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindFlightOffers(View temp, int id) {
        temp.findViewById(R.id.anotherDate);
    }

    private Integer dahHezarRial() {
        return 10000;
    }

    @Override
    public int getItemCount() {
        Log.d(TAG, "getItemCount: " + length);
        // The row count comes from numberOfWeeks alone, not from length.
        return numberOfWeeks;
    }

    private boolean isFirstDayRendering = false;
    private int firstRenderedDay = 0;

    private List<FlightOffer> flightOffers = new ArrayList<>();

    private View.OnClickListener clickListener = new View.OnClickListener(

    ) {
        @Override
        public void onClick(View v) {
            // Only cells given a listener also got an Integer id tag, so the parse always sees a
            // yyyymmdd value.
            PersianCalendarView.selectedDay = Integer.parseInt(v.getTag().toString());

            // Rebinding every row clears the old highlight as well as drawing the new one.
            notifyDataSetChanged();
            if (listener != null) listener.onCalendarClicked();

        }
    };

    public void addFlightFareOffers(List<FlightOffer> flightOffers) {
        // Copies the given entries into a fresh list, so later changes to the caller's list do not
        // reach this adapter.
        this.flightOffers = new ArrayList<>();
        this.flightOffers.clear();
        this.flightOffers.addAll(flightOffers);
        notifyDataSetChanged();
    }

    /**
     * Splits a yyyymmdd string into its parts, converts them from Gregorian to Persian with Roozh,
     * and returns only the day.
     */
    private String getPersianDay(String i){
        Roozh roozh = new Roozh();
        int d = Integer.parseInt(i);
        int day = d%100;
        d = d/100;
        int month = d%100;
        d = d/100;
        int year = d;
        roozh.GregorianToPersian(year, month, day);
        return String.valueOf(roozh.getDay());
    }

    /**
     * Returns the Gregorian date as year followed by zero-padded month and day, and the day alone;
     * if Roozh yields 2023, 10, 7 the result is {"20231007", "7"}.
     */
    private String[] getCristenDay(int i){
        Roozh roozh = new Roozh();
        int day = i%100;
        i = i/100;
        int month = i%100;
        i = i/100;
        int year = i;
        roozh.PersianToGregorian(year,month,day);
        String date [] = {roozh.getYear() + String.format("%02d",(roozh.getMonth()))+String.format("%02d",(roozh.getDay())),String.valueOf(roozh.getDay())};
        return date;
    }

    public interface CalendarChoosed {
        void onCalendarClicked();
    }

    /**
     * Holds the seven day cells of the a_week layout, reached by column through findView.
     */
    public class HolderWeek extends RecyclerView.ViewHolder {
        private View day1;
        private View day2;
        private View day3;
        private View day4;
        private View day5;
        private View day6;
        private View day7;

        public HolderWeek(View itemView) {
            super(itemView);
            day1 = (View) itemView.findViewById(R.id.day1);
            day2 = (View) itemView.findViewById(R.id.day2);
            day3 = (View) itemView.findViewById(R.id.day3);
            day4 = (View) itemView.findViewById(R.id.day4);
            day5 = (View) itemView.findViewById(R.id.day5);
            day6 = (View) itemView.findViewById(R.id.day6);
            day7 = (View) itemView.findViewById(R.id.day7);

        }
    }

    /**
     * Maps columns 1 to 7 to their cells; any other value returns null.
     */
    private View findView(int dayOfWeek, HolderWeek holderWeek) {
        View tv = null;
        switch (dayOfWeek) {
            case 1:
                tv = holderWeek.day1;
                break;
            case 2:
                tv = holderWeek.day2;
                break;
            case 3:
                tv = holderWeek.day3;
                break;
            case 4:
                tv = holderWeek.day4;
                break;
            case 5:
                tv = holderWeek.day5;
                break;
            case 6:
                tv = holderWeek.day6;
                break;
            case 7:
                tv = holderWeek.day7;
                break;
        }

        return tv;
    }
}
