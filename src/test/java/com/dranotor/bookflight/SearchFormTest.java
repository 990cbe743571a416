/*
 * Drives the main screen's search form under Robolectric through the SearchForm helpers and checks
 * both what each pick shows and what it records in the shared UserData instance that the search
 * reads. Each test starts the app with startApp, and the @Before step resets the shared state, so
 * picks from one test never carry into the next. The tests cover the airport lists, the departure
 * and return dates on the one-way and round-trip tabs, and the passenger counts and cabin class,
 * ending in the flight list the search returns.
 */
package com.dranotor.bookflight;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AirportsActivity;
import com.dranotor.bookflight.activities.DepartFlight.DepartFlightActivity;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import activity.MainActivity;

import static org.junit.Assert.assertEquals;

/** The main screen's search form: airports, dates, passengers and class, into the search. */
@RunWith(RobolectricTestRunner.class)
public class SearchFormTest extends AppTestBase {
    /**
     * Computed once per test instance; the return dates are derived from it by adding days, so
     * each test's dates stay in a fixed relation to it.
     */
    private final LocalDate monday = SearchForm.monday();

    @Before
    public void freshForm() {
        // UserData is a singleton and the class filter is a static field, so both outlive a test;
        // without this reset a previous test's airports, dates or business class would show here,
        // and the economy label checked below would fail.
        UserData.reInitialInstance(null);
        Constants.FILTER_SEARCH_CLASS_TYPE = 1;
    }

    @Test
    public void airportListsHandTheChoiceBackToTheForm() {
        MainActivity main = startApp();
        // Before a pick the form shows its placeholders, and the counts and class the search sends.
        assertEquals("انتخاب مبدا انتخاب مقصد", ((TextView) main.findViewById(R.id.originName)).getHint() + " "
                + ((TextView) main.findViewById(R.id.destinationName)).getHint());
        // The concatenation is empty only if both name fields are empty, so only the hints are
        // showing.
        assertEquals("", text(main, R.id.originName) + text(main, R.id.destinationName));
        assertEquals("1 بزرگسال " + main.getString(R.string.economy_class_fa), text(main, R.id.adult_count) + " " + text(main, R.id.btnFlightClass));
        // assertEquals on lists checks order and length as well as content, so a code appearing
        // twice, or a header row carrying a code, fails the test.
        List<String> all = Arrays.asList("THR", "AWZ", "SYZ", "MHD", "BND", "IFN", "TBZ",
                "KIH", "KER", "RAS", "ZAH", "GSM", "AZD", "KSH", "BUZ", "SRY");
        // Top cities first, then every other stored airport; each once, on every opening.
        assertEquals(all, codes(SearchForm.pickAirport(main, R.id.origin_layout, null, "THR")));
        // Opening the list from the destination field must give the same rows as from the origin
        // field, so the list depends neither on the field that opened it nor on an earlier
        // opening.
        assertEquals(all, codes(SearchForm.pickAirport(main, R.id.destination_layout, null, "KIH")));
        // The origin is re-picked after the destination was set to KIH above; the next checks show
        // that the destination survives this.
        SearchForm.pickAirport(main, R.id.origin_layout, "اصفهان", "IFN");
        assertEquals("اصفهان IFN کیش KIH", text(main, R.id.originName) + " " + text(main, R.id.origin_code) + " "
                + text(main, R.id.destinationName) + " " + text(main, R.id.distination_code));
        // The stored codes must match the shown ones, since the search is built from UserData, not
        // from the text views.
        assertEquals("IFN KIH", UserData.getInstance().getOrigin().getCode() + " " + UserData.getInstance().getDestination().getCode());
    }

    @Test
    public void calendarSetsTheDepartureAndOnTheRoundTripTabTheReturnDate() {
        MainActivity main = startApp();
        SearchForm.pickDate(main, R.id.flight_origin_time, monday);
        assertEquals(SearchForm.persian(monday).getPersianShortDateString(), text(main, R.id.flight_origin_time));
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        assertEquals(View.VISIBLE, main.findViewById(R.id.return_layout).getVisibility());
        // 40 days exceeds the longest Persian month of 31 days, so the return date always falls in
        // a later Persian month than the departure.
        LocalDate back = monday.plusDays(40);
        SearchForm.pickDate(main, R.id.flight_destination_time, back);
        assertEquals(SearchForm.persian(back).getPersianShortDateString(), text(main, R.id.flight_destination_time));
        // Compares the calendars stored in UserData rather than the shown text, so the pick is
        // checked on both sides.
        assertEquals(SearchForm.persian(monday).getPersianShortDate(), UserData.getInstance().getDepartureDate().getPersianShortDate());
        assertEquals(SearchForm.persian(back).getPersianShortDate(), UserData.getInstance().getReturnDate().getPersianShortDate());
    }

    @Test
    public void passengerCountsAndCabinClassGoIntoTheSearch() {
        MainActivity main = startApp();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        SearchForm.pickAirport(main, R.id.origin_layout, null, "THR");
        SearchForm.pickAirport(main, R.id.destination_layout, null, "IFN");
        SearchForm.pickDate(main, R.id.flight_origin_time, monday);
        SearchForm.pickDate(main, R.id.flight_destination_time, monday.plusDays(2));
        // Two adults and one child; per the comment above, only the adult count sets the price.
        SearchForm.passengers(main, 2, 1);
        assertEquals("2 بزرگسال 1 کودک", text(main, R.id.adult_count) + " " + text(main, R.id.child_count));
        main.findViewById(R.id.btnFlightClass).performClick();
        // The latest dialog is the class chooser opened by the click just before.
        Dialog classes = ShadowDialog.getLatestDialog();
        classes.findViewById(R.id.rdb_business).performClick();
        classes.findViewById(R.id.btnConfirm).performClick();
        // The button's label changes only after the dialog's confirm, not on the radio click
        // alone.
        assertEquals(main.getString(R.string.business_class_fa), text(main, R.id.btnFlightClass));
        // THR to IFN on Monday, business class, priced for one adult: only IR211's business class.
        DepartFlightActivity depart = SearchForm.results(main);
        // A single-element list: exactly one flight must match, not merely include this one.
        assertEquals(Arrays.asList("06:30 295,000"), SearchForm.flights(depart));
    }

    private static String text(MainActivity main, int id) {
        // Reads the text, not the hint, so an unfilled field gives an empty string.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The airport codes of the list's rows, top to bottom (header rows have none). */
    private static List<String> codes(AirportsActivity airports) {
        // getChildCount counts only rows the RecyclerView has laid out, so the list is taken
        // through SearchForm.tall for the loop to see every expected row.
        RecyclerView list = SearchForm.tall(airports.findViewById(R.id.select_countries));
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView code = list.getChildAt(i).findViewById(R.id.airport_code);
            // Header rows keep the code view but not visible; this check is what leaves them out.
            if (code.getVisibility() == View.VISIBLE)
                codes.add(code.getText().toString());
        }
        return codes;
    }
}
