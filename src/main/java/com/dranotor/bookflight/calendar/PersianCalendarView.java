/*
 * Hosts the date picker: a fragment with a ViewPager of month pages, previous/next buttons, a
 * shamsi/Gregorian toggle and confirm/cancel buttons. newInstance keeps one cached instance and a
 * static listener; show attaches it under the tag "Datepickerdialog" or shows the existing one,
 * and confirm or cancel only hide it. On setUp, calculate derives the month range, page count and
 * day offset from today's shamsi date and the optional min/max dates, and these feed
 * CalendarViewPagerAdapter. Static fields (isShamsiCalendar, selectedDay, TODAY) are shared with
 * the month pages, and confirm reports the selected day split into year, month and day.
 */
package com.dranotor.bookflight.calendar;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;

import java.util.Calendar;

public class PersianCalendarView extends Fragment implements MonthAdapter.CalendarChoosed {

    public static final String TAG = PersianCalendarView.class.getSimpleName();
    private InsideColor insideColor;

    /**
     * Index of the shown month page, tracked by the page listener; the previous and next buttons
     * step from it, and confirm reports it.
     */
    private  int currentPage = 0;

    /**
     * Today as a yyyymmdd number, passed to the pager adapter; 1402/5/10 gives 14020510.
     */
    private int threshold = 0;

    /**
     * Number of month pages from the start month to the end month inclusive.
     */
    private int monthNumber = 0;

    /**
     * Day offset from today to the first day of the start month, set in calculate.
     */
    private int days = 0 ;

    private boolean rightToleft = false ;

	private String startDate = null ;

    private String endDate = null;

    /**
     * Start and end year/month of the range; setDate overwrites these defaults from startDate and
     * endDate, and a parse failure leaves them as they are.
     */
    private int Syear = 1395 ;

    private int Smonth = 1 ;

    private int Eyear = 1396 ;

    private int Emonth = 1 ;

    /**
     * Static, so the latest listener given to newInstance, initializer or show replaces any
     * earlier one for every instance.
     */
    private static CalendarClicked listener = null;

    private View content = null;

    private CalendarViewPagerAdapter calendarViewPagerAdapter = null ;

    private OnChangeCalendarTypeListener onChangeCalendarTypeListener;

    /**
     * Selected date as yyyymmdd, or -1 when none was set or the text could not be parsed.
     */
    public static int selectedDay= -1;

    /**
     * Read by MonthFragment each time it builds a page, and flipped by the toggle button.
     */
    public static boolean  isShamsiCalendar = true;

    /**
     * Today's shamsi day of month, set only when calculate fills in the default startDate.
     */
    public static int TODAY = 0 ;

    private static final String INSIDE_COLOR = "inside color";

    private FragmentManager fragmentManager;
    private boolean isCalendarFirstOpened;
    private ViewPager pager;

    public PersianCalendarView setOnChangeCalendarTypeListener(OnChangeCalendarTypeListener onChangeCalendarTypeListener) {
        this.onChangeCalendarTypeListener = onChangeCalendarTypeListener;
        return this;
    }

    /**
     * Cached instance reused by newInstance, so its fields carry over from one opening to the
     * next.
     */
    private static PersianCalendarView persianCalendarViewInstance;

    /**
     * Always replaces the static listener. It then returns the cached instance, unless there is
     * none or isCalendarFirstOpened asks for a new one that carries the colours in its arguments.
     */
    public static PersianCalendarView newInstance(boolean isCalendarFirstOpened, InsideColor insideColor, CalendarClicked listener) {
        PersianCalendarView.listener = listener;

        if (persianCalendarViewInstance != null && !isCalendarFirstOpened) {
            return persianCalendarViewInstance;
        }

        persianCalendarViewInstance = new PersianCalendarView();

        Bundle args = new Bundle();
        args.putSerializable(INSIDE_COLOR, insideColor);
        persianCalendarViewInstance.setArguments(args);

        return persianCalendarViewInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If initializer ran before this, the colours from the arguments replace its value.
        if (getArguments() != null) {
            insideColor = (InsideColor) getArguments().getSerializable(INSIDE_COLOR);
        }
    }

    public void initializer(CalendarClicked clicked, InsideColor insideColor){
        PersianCalendarView.listener=clicked;
        this.insideColor = insideColor;
    }

    public void initializer(CalendarClicked clicked, InsideColor insideColor, boolean rightToleft){
        PersianCalendarView.listener=clicked;
        this.insideColor = insideColor;
        this.rightToleft = rightToleft;
    }

    public InsideColor getInsideColor() {
        return insideColor;
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // calendarTheme applies only to views inflated through this wrapped context.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.calendarTheme);

        // clone the inflater using the ContextThemeWrapper
        content = inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.custom_calendar, container, false);

        // setUp needs content inflated first, since it looks up the pager and buttons in it.
        setUp();

        SharedPrefManager sharedPrefManager = new SharedPrefManager(getActivity());

        bindChangeCalendarTypeForRahbal(sharedPrefManager.getReservationType());



        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The instance is cached statically and outlives its view, so these references are dropped
        // here; setUp looks them up again on the next onCreateView.
        content = null;
        pager = null;
    }


    public void setUp() {
        // A first opening forces calculate; otherwise the range from the earlier calculation is
        // reused and only the adapter is rebuilt.
        if (isCalendarFirstOpened) {
            calendarViewPagerAdapter = null;
        }

        if (calendarViewPagerAdapter == null) {
            calculate();
        }

        // Built again on every setUp, because the pager it served went away with the old view.
        calendarViewPagerAdapter = new CalendarViewPagerAdapter(getChildFragmentManager(), days, monthNumber, insideColor, selectedDay,threshold);
        calendarViewPagerAdapter.setListener(this);

        pager = (ViewPager) this.content.findViewById(R.id.mainPager);

        pager.setAdapter(calendarViewPagerAdapter);

        pager.setBackgroundColor(this.getResources().getColor(this.insideColor.getBackgrounnd()));

        // currentPage follows swipes as well as button steps.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        this.content.findViewById(R.id.nextMonth).setOnClickListener(clickListener);
        this.content.findViewById(R.id.prevMonth).setOnClickListener(clickListener);
        this.content.findViewById(R.id.btnCalendarCancel).setOnClickListener(clickListener);
        this.content.findViewById(R.id.btnCalendarConfirm).setOnClickListener(clickListener);
        this.content.findViewById(R.id.change_calendar_type).setOnClickListener(clickListener);

        // the button shows the calendar type that a click switches to
        if (isShamsiCalendar)
        {
            ((TextView) this.content.findViewById(R.id.change_calendar_type)).setText(this.getResources().getString(R.string.miladi));
        }else{
            ((TextView) this.content.findViewById(R.id.change_calendar_type)).setText(this.getResources().getString(R.string.shamsi));
        }
    }

    public void bindChangeCalendarTypeForRahbal(Integer reservationType) {
        if ("brandone".equals("brandone")) {
            // Reservation type 1 hides the calendar-type toggle; any other value shows it.
            if (reservationType == 1) {
                this.content.findViewById(R.id.change_calendar_type).setVisibility(View.GONE);
            }else{
                this.content.findViewById(R.id.change_calendar_type).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works from today's shamsi date [year, month, day]. A missing start or end defaults to
     * today's month and the same month two years on, e.g. 1402/5 to 1404/5, giving monthNumber = 2
     * * 12 + 0 + 1 = 25 pages. days starts at -(day - 1). With the default start both sign steps
     * below leave x at 0, so for today 1402/5/10 days ends at -9, the offset back to the 1st of
     * the start month.
     */
    private void calculate() {
        Calendar calendar = Calendar.getInstance() ;
        SolarCalendar solarCalendar = new SolarCalendar() ;
        int[] today = solarCalendar.gregoriantosolar(calendar.getTime()) ;

        if (startDate == null){
            startDate = today[0] +"/" + today[1] ;
            TODAY = today[2] ;
        }
        if (endDate == null){
            endDate = today[0] + 2 + "/" + today[1] ;
        }

        setDate(startDate, true);
        setDate(endDate, false);
        check();

        monthNumber = (Eyear - Syear) * 12 + (Emonth - Smonth) + 1 ;
        threshold = ((today[0] * 100 + today[1]) * 100) + today[2] ;
        days = 0 ;

        days-=(today[2]-1) ;
        int x = 0;
        try {
            // x is the sign of the year difference; equal years divide by zero, the exception is
            // swallowed and x stays 0.
            x =(Syear - today[0]) / Math.abs((today[0] - Syear));
        } catch (Exception e) {
        }
        // Orders the two years so the loop counts the whole years between them; the swap writes
        // into Syear and today[0] themselves.
        if (Syear>today[0]){
            int t = Syear ;
            Syear = today[0] ;
            today[0] = t ;
        }
        for (int i = Syear; i < today[0]; i++) {
            days += solarCalendar.isLeap(i) ? 366 : 365 ;
        }

        // For a start before today the sum becomes a negative offset: -(-(d - 1) + sum) - 2(d - 1)
        // = -(sum + d - 1).
        if (x<0)
            days = -days - 2 * (today[2] - 1) ;

        x=0;
        try {
            // Same sign step for months: x scales each month length, so months before today
            // subtract and months after it add.
            x =(Smonth-today[1]) / Math.abs((today[1] - Smonth));
        } catch (Exception e) {
        }

        if (Smonth>today[1]){
            int t = Smonth ;
            Smonth = today[1] ;
            today[1] = t ;
        }
        for (int i = Smonth; i < today[1]; i++) {
            // Leap status comes from Syear as it stands after the year swap above.
            days += x * solarCalendar.getMonthLength(i, solarCalendar.isLeap(Syear)) ;
        }

    }

    /**
     * One listener serves all five buttons and dispatches on view id, so the id a button carries
     * decides its action.
     */
    private  View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nextMonth:
                    // ViewPager clamps the requested item to the adapter's range, so stepping past
                    // either end stays on the edge page.
                    pager.setCurrentItem(currentPage + 1, true);

                    break;
                case R.id.prevMonth:
                    pager.setCurrentItem(currentPage - 1, true);

                    break;
                case R.id.btnCalendarCancel:
                {
                    // Cancel hides rather than removes, so the cached instance stays in its
                    // container and a later show takes its show branch.
                    FragmentTransaction transactionFr = getFragmentManager().beginTransaction();
                    transactionFr.
                            setCustomAnimations(R.anim.in_right, R.anim.out_right)
                            .hide(PersianCalendarView.this)
                            .commitNow();
                }

                break;
                case R.id.btnCalendarConfirm:
                {
                    // selectedDay is yyyymmdd: 14020510 gives temp 140205, so year 1402, month 5,
                    // day 10 and yearMonth 140205. With no selection (-1) the listener gets 0, 0
                    // and -1.
                    int temp=selectedDay/100;

                    if (listener!=null) {
                        listener.onDatePicked(
                                temp / 100,
                                temp % 100,
                                selectedDay % 100,
                                currentPage,
                                TODAY,
                                temp);
                    }

                    FragmentTransaction transactionFr = getFragmentManager().beginTransaction();
                    transactionFr.
                            setCustomAnimations(R.anim.in_right, R.anim.out_right)
                            .hide(PersianCalendarView.this)
                            .commitNow();
                }

                    break;

                case R.id.change_calendar_type:

                    // Matches the pager, which goes back to its first page when the adapter is set
                    // again below.
                    currentPage = 0;

                    if (isShamsiCalendar)
                    {

                        //update next and prev actions
                        //prev is next and nextis prev
                        updateNextandPrevMonthActionOnMiladiCalendar();

                        ((TextView) content.findViewById(R.id.change_calendar_type)).setText(getResources().getString(R.string.shamsi));
                        // The static flag changes before the pages are rebuilt, so MonthFragment
                        // builds them in the new type.
                        isShamsiCalendar = false;

                        if (onChangeCalendarTypeListener != null) {
                            onChangeCalendarTypeListener.onCalendarTypeChanged("Miladi");
                        }

                    }else{

                        //update next and prev actions
                        //next is next and prev is prev
                        updateNextandPrevMonthActionOnShamsiCalendar();

                        ((TextView) content.findViewById(R.id.change_calendar_type)).setText(getResources().getString(R.string.miladi));
                        isShamsiCalendar = true;

                        if (onChangeCalendarTypeListener != null) {
                            onChangeCalendarTypeListener.onCalendarTypeChanged("Shamsi");
                        }

                    }
                    // Setting the adapter again makes the pager drop its pages and build them
                    // afresh from page 0, picking up the new flag.
                    pager.setAdapter(calendarViewPagerAdapter);

                    break;


            }
        }
    } ;

    /**
     * Relabels both buttons and reassigns their ids, which clickListener dispatches on, then
     * attaches the listener to the views found under the new ids.
     */
    private void updateNextandPrevMonthActionOnMiladiCalendar() {

        ((TextView) this.content.findViewById(R.id.prevMonth)).setText(getActivity().getString(R.string.next_month));
        ((TextView) this.content.findViewById(R.id.nextMonth)).setText(getActivity().getString(R.string.previous_month));

        this.content.findViewById(R.id.prevMonth).setId(R.id.nextMonth);
        this.content.findViewById(R.id.nextMonth).setId(R.id.prevMonth);

        this.content.findViewById(R.id.prevMonth).setOnClickListener(this.clickListener);
        this.content.findViewById(R.id.nextMonth).setOnClickListener(this.clickListener);

    }

    /**
     * Counterpart of the Gregorian variant, run when switching back to shamsi.
     */
    private void updateNextandPrevMonthActionOnShamsiCalendar() {

        ((TextView) this.content.findViewById(R.id.nextMonth)).setText(getActivity().getString(R.string.previous_month));
        ((TextView) this.content.findViewById(R.id.prevMonth)).setText(getActivity().getString(R.string.next_month));

        this.content.findViewById(R.id.nextMonth).setId(R.id.prevMonth);
        this.content.findViewById(R.id.prevMonth).setId(R.id.nextMonth);

        this.content.findViewById(R.id.nextMonth).setOnClickListener(this.clickListener);
        this.content.findViewById(R.id.prevMonth).setOnClickListener(this.clickListener);

    }

    @Override
    public void onCalendarClicked() {
        // not used
    }

    /**
     * Parses text with four year digits, a separator and the month from index 5 onward, e.g.
     * "1404/5" gives 1404 and 5. b picks the start (true) or end (false). On a parse or length
     * error the stack trace is printed and the old values stay.
     */
    private void setDate(String date, boolean b) {
        try {
            if (b == true){
                Syear = Integer.parseInt(date.substring(0, 4)) ;
                Smonth = Integer.parseInt(date.substring(5)) ;
            }else {
                Eyear = Integer.parseInt(date.substring(0, 4)) ;
                Emonth = Integer.parseInt(date.substring(5)) ;
            }

        } catch (Exception exp) {
            exp.printStackTrace() ;
        }
    }

    /**
     * Swaps start and end when the start is later, so monthNumber comes out at least 1.
     */
    private void check() {
        if( Syear > Eyear || (Syear == Eyear && Smonth > Emonth )){
            int temp = Syear ;
            Syear = Eyear;
            Eyear = temp ;
            temp = Smonth ;
            Smonth = Emonth ;
            Emonth = temp;
        }
    }

    /**
     * Read only when calculate runs, which is on the first setUp or a first opening, in the format
     * setDate expects; setMaxDate works the same way.
     */
    public void setMinDate (String mindate) {
        startDate = mindate ;
    }

    public void setMaxDate (String maxdate) {
        endDate = maxdate ;
    }

    /**
     * Expects "yyyy/mm/dd" with a two-digit month; the parts are joined into one number, e.g.
     * "1402/05/10" gives 14020510, and any failure stores -1.
     */
    public void setSelectedDay(String day)
    {
        try
        {
            selectedDay=Integer.parseInt(day.substring(0,4)+day.substring(5,7)+day.substring(8));
        }
        catch (Exception e)
        {
            selectedDay=-1;
        }

    }

    /**
     * Stores the first-opening flag for setUp. With no fragment tagged "Datepickerdialog", this
     * instance is removed from the manager and then placed in the container by replace, and
     * onHiddenChanged(false) is called by hand because a replace reports no hidden change.
     * Otherwise the tagged fragment is shown, and the framework delivers that callback itself.
     */
    public void show(@IdRes int containerViewId, FragmentManager fragmentManager, boolean isCalendarFirstOpened, CalendarClicked clicked) {
        listener = clicked;
        this.isCalendarFirstOpened = isCalendarFirstOpened;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag("Datepickerdialog") == null) {

            fragmentManager.beginTransaction().remove(this).commitNow();

            transaction.setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .replace(containerViewId, this, "Datepickerdialog")
                    .commitNow();

            onHiddenChanged(false);

        }else {

            transaction.
                    setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .show(fragmentManager.findFragmentByTag("Datepickerdialog"))
                    .commitNow();

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (PersianCalendarView.listener != null) {
            PersianCalendarView.listener.onCalendarHiddenChanged(hidden);
        }



    }

    public interface CalendarClicked {
        /**
         * Receives the parts of selectedDay, the shown page and TODAY; yearMonth is year * 100 +
         * month.
         */
        void onDatePicked(int year, int month, int day, int currentPage, int Today, int yearMonth);
        void onCalendarHiddenChanged(boolean hidden);
    }

    public interface OnChangeCalendarTypeListener {
        /**
         * Receives "Miladi" or "Shamsi" after each toggle.
         */
        void onCalendarTypeChanged(String calendarTypeNow);
    }
}
