package com.dranotor.bookflight;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AirportsActivity;
import com.dranotor.bookflight.activities.DepartFlight.DepartFlightActivity;
import com.dranotor.bookflight.serviceutils.services.TimerService;
import com.jaygoo.widget.RangeSeekBar;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: fills the main screen's search form as a user does (airport lists, calendar,
 * passenger dialog) and finds rows of the screens' lists.
 */
public final class SearchForm {
    private SearchForm() {
    }

    /**
     * Taps the origin or destination of the form, picks the airport with the code in
     * AirportsActivity (typing the query into its search box first, when given) and hands the
     * result back to the main screen. Returns the airports screen.
     */
    public static AirportsActivity pickAirport(MainActivity main, int endId, String query, String code) {
        main.findViewById(endId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AirportsActivity airports = Screens.open(started.intent);
        RecyclerView list = airports.findViewById(R.id.select_countries);
        if (query != null) {
            int all = list.getAdapter().getItemCount();
            ((EditText) airports.findViewById(R.id.city_select_search)).setText(query);
            Screens.waitFor("airports matching " + query, () -> list.getAdapter().getItemCount() < all);
        }
        row(list, R.id.airport_code, code).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(airports).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(airports).getResultIntent());
        return airports;
    }

    /** Taps a date button of the form and confirms the day in the calendar. */
    public static void pickDate(MainActivity main, int buttonId, LocalDate date) {
        main.findViewById(buttonId).performClick();
        Screens.waitFor("the calendar", () -> main.findViewById(R.id.btnCalendarConfirm) != null);
        PersianCalendar day = persian(date);
        int id = (day.getPersianYear() * 100 + day.getPersianMonth() + 1) * 100 + day.getPersianDay();
        View calendar = main.findViewById(R.id.main_hub_calendar_container);
        for (int pages = 0; tall(calendar).findViewWithTag(id) == null && pages < 3; pages++) {
            main.findViewById(R.id.nextMonth).performClick();
            Screens.waitFor("the next month", () -> true);
        }
        tall(calendar).findViewWithTag(id).performClick();
        main.findViewById(R.id.btnCalendarConfirm).performClick();
    }

    /** Sets the counts with the form's passenger dialog, from one adult and no others. */
    public static void passengers(MainActivity main, int adults, int children) {
        main.findViewById(R.id.passengersLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 1; i < adults; i++)
            dialog.findViewById(R.id.right_num_stepper).findViewById(R.id.inc_btn).performClick();
        for (int i = 0; i < children; i++)
            dialog.findViewById(R.id.mid_num_stepper).findViewById(R.id.inc_btn).performClick();
        dialog.findViewById(R.id.btnConfirm).performClick();
    }

    /** A Monday from two days on: every domestic flight of the stand-in flies then. */
    public static LocalDate monday() {
        return LocalDate.now().plusDays(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
    }

    /**
     * From the start, the one-way search of the pair on the date for the counts: the results
     * screen once its list (or its message) is shown.
     */
    public static DepartFlightActivity search(MainActivity main, String from, String to, LocalDate date, int adults, int children) {
        pickAirport(main, R.id.origin_layout, null, from);
        pickAirport(main, R.id.destination_layout, null, to);
        pickDate(main, R.id.flight_origin_time, date);
        passengers(main, adults, children);
        return results(main);
    }

    /** The search timer the last results screen bound to, created as the system would. */
    public static ServiceController<TimerService> timer;

    /** Taps the search button: the results screen once it has its answer. */
    public static DepartFlightActivity results(MainActivity main) {
        Application app = RuntimeEnvironment.getApplication();
        timer = Robolectric.buildService(TimerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimerService.class), timer.get().onBind(null));
        main.findViewById(R.id.main_hub_search).performClick();
        DepartFlightActivity depart = Screens.open(Screens.nextStarted(main));
        Screens.waitFor("the search answer", () -> depart.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return depart;
    }

    /**
     * The rows of a results list as shown: "departure price", with the status when there is one
     * (full flights).
     */
    public static List<String> flights(Activity screen) {
        RecyclerView list = tall(screen.findViewById(R.id.available_recycler_view));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView status = row.findViewById(R.id.text_status);
            rows.add(((TextView) row.findViewById(R.id.text_flightTime)).getText() + " "
                    + ((TextView) row.findViewById(R.id.text_price_with_discount)).getText()
                    + (status.getVisibility() == View.VISIBLE ? " " + status.getText() : ""));
        }
        return rows;
    }

    /** The row of a results list departing at the time. */
    public static View flightAt(Activity screen, String time) {
        return notNull(time, row(screen.findViewById(R.id.available_recycler_view), R.id.text_flightTime, time));
    }

    /**
     * The check box of a filter list labelled so: its own text, or (airline rows) the text beside
     * it.
     */
    public static View box(RecyclerView list, String label) {
        tall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View box = row.findViewById(R.id.chkbox) != null ? row.findViewById(R.id.chkbox) : row.findViewById(R.id.chkboxAirLine);
            TextView text = row.findViewById(R.id.chkbox) != null ? (TextView) box : row.findViewById(R.id.txtAirlineName);
            if (label.equals(text.getText().toString()))
                return box;
        }
        throw new AssertionError("no filter box " + label);
    }

    /** Drags the price range's high thumb to max after setting the range to min..max. */
    public static void dragPrice(RangeSeekBar slider, long min, long max) {
        slider.setValue(min, max);
        float radius = 12 * slider.getResources().getDisplayMetrics().density;
        float x = radius + (max - 50000f) / (600000f - 50000f) * (slider.getWidth() - 2 * radius);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    public static PersianCalendar persian(LocalDate date) {
        PersianCalendar calendar = new PersianCalendar();
        calendar.set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        return calendar;
    }

    /** Lays out every list under the view at full length, so all its rows exist. */
    @SuppressWarnings("unchecked")
    static <T extends View> T tall(View view) {
        if (view instanceof RecyclerView) {
            view.measure(0, 0);
            view.layout(0, 0, 1000, 10000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                tall(((ViewGroup) view).getChildAt(i));
        }
        return (T) view;
    }

    /** The laid-out row of a list that has a text view with the id showing the text, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        tall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString()))
                return list.getChildAt(i);
        }
        return null;
    }

    public static <T> T notNull(String what, T value) {
        assertNotNull(what, value);
        return value;
    }
}
