package com.dranotor.bookflight;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AirportsActivity;
import com.dranotor.bookflight.activities.DepartFlight.FlightForeignActivity;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the international searches as a user makes them from the main screen, and the rows
 * of the results list as shown.
 */
final class International {
    private International() {
    }

    /** The main screen with its international tab chosen. */
    static MainActivity tab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.main_hub_tabs)).getTabAt(1).select();
        return main;
    }

    /** Taps an airport field of the screen and picks the airport with the code in AirportsActivity. */
    static void airport(Activity screen, View field, String code) {
        field.performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        AirportsActivity airports = Screens.open(started.intent);
        RecyclerView list = tall(airports.findViewById(R.id.select_countries));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.airport_code);
            if (shown != null && code.equals(shown.getText().toString()))
                list.getChildAt(i).performClick();
        }
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(airports).getResultIntent());
    }

    /** The date as the calendar hands it over: Persian year, month (1 to 12) and day. */
    static int[] persian(LocalDate date) {
        PersianCalendar calendar = new PersianCalendar();
        calendar.set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        return new int[]{calendar.getPersianYear(), calendar.getPersianMonth() + 1, calendar.getPersianDay()};
    }

    /** Taps a date button of the main screen's form and confirms the date in the calendar. */
    static void date(MainActivity main, int buttonId, LocalDate date) {
        main.findViewById(buttonId).performClick();
        int[] day = persian(date);
        main.onDatePicked(day[0], day[1], day[2], 0, 0, 0);
    }

    /**
     * From the main screen's international tab: the one-way (no return day) or round-trip search,
     * once its results screen has the answer.
     */
    static FlightForeignActivity search(MainActivity main, String from, String to, LocalDate depart, LocalDate back) {
        tab(main);
        airport(main, main.findViewById(R.id.origin_layout), from);
        airport(main, main.findViewById(R.id.destination_layout), to);
        date(main, R.id.flight_origin_time, depart);
        if (back != null) {
            ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
            date(main, R.id.flight_destination_time, back);
        }
        main.findViewById(R.id.main_hub_search).performClick();
        return results(main);
    }

    /** The results screen the screen started, once it has shown its answer. */
    static FlightForeignActivity results(Activity screen) {
        FlightForeignActivity results = Screens.open(Screens.nextStarted(screen));
        Screens.waitFor("the search answer", () -> results.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return results;
    }

    /**
     * The rows of the results list as shown: "IKA 04:25 IST" for each leg shown (the return one
     * after " | "), then the price.
     */
    static List<String> rows(Activity results) {
        RecyclerView list = tall(results.findViewById(R.id.available_recycler_view));
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String shown = text(row, R.id.txtSourceCode) + " " + text(row, R.id.txtDepartureTime) + " " + text(row, R.id.txtDestinationCode);
            if (row.findViewById(R.id.txtSourceCodeBack) != null)
                shown += " | " + text(row, R.id.txtSourceCodeBack) + " " + text(row, R.id.txtDepartureTimeBack) + " " + text(row, R.id.txtDestinationCodeBack);
            rows.add(shown + " " + text(row, R.id.txtFlightPrice));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
}
