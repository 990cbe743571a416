/*
 * Shows a month-paged solar calendar in a window that covers part of the screen, preselects the
 * stored departure date, and returns the day the user picks to the caller as an activity result.
 * onCreate sets the layout, resizes the window, then builds the PersianCalendarView with a color
 * set and registers this activity for its date-pick and calendar-type callbacks. onDatePicked
 * packs the picked date into a SimpleDate, returns it as the string extra PickedDate with
 * RESULT_OK, and finishes.
 */
package com.dranotor.bookflight.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.UserData;

public class CalendarActivity extends Activity implements PersianCalendarView.CalendarClicked, PersianCalendarView.OnChangeCalendarTypeListener {


    private PersianCalendarView persianCalendarView;
    private boolean isFirstCalendarOpened = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setUpActivityTheme();
        setUpViewPager();
        setCalendar();
    }

    private void setUpViewPager() {
    }

    private void setUpActivityTheme() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Window window = getWindow();
        // On a 1080 by 1920 display the window becomes 864 by 1152 pixels, because the float
        // products are truncated to int.
        window.setLayout((int) (width*.8), (int) (height*.6));
        // Touching outside finishes without setResult having been called, so the caller receives
        // RESULT_CANCELED.
        setFinishOnTouchOutside(true);
    }

    private void setCalendar() {
        InsideColor insideColor = new InsideColor();
        insideColor.setHeaderBack(R.color.colorPrimary);
        insideColor.setDayOfWeek(R.color.alternative_color);
        insideColor.setBackgrounnd(R.color.white);
        insideColor.setSingleDayTextColor(android.R.color.holo_blue_dark);
        insideColor.setSelectDay(R.color.white);
        insideColor.setDayOfWeekTextColor(R.color.white);
        insideColor.setHeaderTextColor(R.color.white);
        insideColor.setWeekEnd(android.R.color.holo_red_dark);
        insideColor.setFontAddress("fonts/IRANSans(FaNum)_Medium.ttf");
        persianCalendarView = PersianCalendarView.newInstance(
                isFirstCalendarOpened, insideColor, this);
        // getDepartureDate must return a date here, otherwise this call throws before the view is
        // initialized.
        persianCalendarView.setSelectedDay(UserData.getInstance().getDepartureDate().getPersianShortDate());
        persianCalendarView.initializer(this, insideColor);
        persianCalendarView.setOnChangeCalendarTypeListener(this);
    }

    @Override
    public void onDatePicked(int year, int month, int day, int currentPage, int TODAY, int selectedDay) {
        SimpleDate pickedDay = new SimpleDate();
        pickedDay.year = year;
        // SimpleDate keeps the month one lower than the view reports, so a reported 7 is stored as
        // 6.
        pickedDay.month = month -1;
        pickedDay.dayOfMonth = day;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("PickedDate",pickedDay.toString());
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public void onCalendarHiddenChanged(boolean isHidden) {

    }

    @Override
    public void onCalendarTypeChanged(String calendar_type) {

    }

    public void showCalender() {
        // Rebuilds only when the view or its color set is missing, so repeated calls keep the
        // existing view.
        if (persianCalendarView == null || persianCalendarView.getInsideColor() == null) {
            setCalendar();
        }
    }
}
