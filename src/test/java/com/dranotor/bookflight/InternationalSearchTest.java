/*
 * Drives the international search through the screens: International.search fills the main
 * screen's international tab and waits for FlightForeignActivity, International.rows reads the
 * results back as text, and the helpers at the end tap sort items, filter boxes and rows. Filters
 * are set either by ticking boxes on the filter screen or by calling the activity's filter
 * callbacks directly. Each filter narrows what the earlier ones left, so the order of ticks and
 * unticks in a test decides the expected rows. A picked row starts DetailsFlightActivity, and the
 * choice is read back from FlightController and the sticky PickedFlight event.
 */
package com.dranotor.bookflight;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.bookflight.activities.DepartFlight.DepartFlightActivity;
import com.dranotor.bookflight.activities.DepartFlight.FlightForeignActivity;
import com.dranotor.bookflight.activities.DepartFlight.fragments.FilterFragment;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.models.searchModel.FlightGroup;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * International one-way and round-trip searches from the main screen's international tab, and the
 * sort, filters and day steps of their results (FlightForeignActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class InternationalSearchTest extends AppTestBase {
    /**
     * Three days ahead, so the previous-day step is usable; the last test uses today for the
     * disabled case.
     */
    private final LocalDate day = LocalDate.now().plusDays(3);

    @Test
    public void oneWayAndRoundTripListTheAskedRouteAndAPickOpensTheDetails() {
        MainActivity main = startApp();
        // A null return day makes a one-way search; each row must show one of three outbound times
        // and a comma-grouped price with its currency label.
        FlightForeignActivity oneWay = International.search(main, "IKA", "IST", day, null);
        List<String> rows = International.rows(oneWay);
        assertEquals(rows.toString(), 3, rows.size());
        for (String row : rows)
            assertTrue(row, row.matches("IKA (04:25|07:40|09:10) IST [0-9,]+ تومان"));

        FlightForeignActivity roundTrip = International.search(main, "IKA", "IST", day, day.plusDays(7));
        rows = International.rows(roundTrip);
        // Three flights out, two back: six proposals of both legs.
        assertEquals(rows.toString(), 6, rows.size());
        for (String row : rows)
            assertTrue(row, row.matches("IKA \\d\\d:\\d\\d IST \\| IST (19:05|12:30) IKA [0-9,]+ تومان"));

        // Cleared first, so the event read below can only come from this pick.
        EventBus.getDefault().removeStickyEvent(PickedFlight.class);
        pick(roundTrip, 0);
        assertEquals(DetailsFlightActivity.class.getName(), Screens.nextStarted(roundTrip).getComponent().getClassName());
        // The request handed on is international, reservation type 2.
        assertEquals(2, (int) EventBus.getDefault().getStickyEvent(PickedFlight.class).getRequest().getReservationType());
        // The return leg is held apart from the outbound in FlightController; its first group must
        // be the way back, 7 days after departure.
        FlightGroup back = FlightController.getOurInstance().getReturnFlight().getFlightGroups().get(0);
        assertEquals("IST-IKA " + day.plusDays(7), back.getOrigin() + "-" + back.getDestination() + " " + back.getDepartureDate());
    }

    @Test
    public void sortOrdersByShortestFlightDepartureAndPrice() {
        // The list opens ordered by flight length: the 16:45 flight is the shortest and the 04:10
        // one comes before the 08:30 one.
        FlightForeignActivity results = International.search(startApp(), "IKA", "DXB", day, null);
        // Shortest flight first when the list opens.
        assertEquals(Arrays.asList("IKA 16:45 DXB 5,900,000 تومان", "IKA 04:10 DXB 8,000,000 تومان", "IKA 08:30 DXB 6,500,000 تومان"),
                International.rows(results));
        // Sort item 1 orders by departure time: 04:10, 08:30, 16:45.
        sort(results, 1);
        assertEquals(Arrays.asList("IKA 04:10 DXB 8,000,000 تومان", "IKA 08:30 DXB 6,500,000 تومان", "IKA 16:45 DXB 5,900,000 تومان"),
                International.rows(results));
        // Sort item 2 orders by price, lowest first: 5,900,000, 6,500,000, 8,000,000.
        sort(results, 2);
        assertEquals(Arrays.asList("IKA 16:45 DXB 5,900,000 تومان", "IKA 08:30 DXB 6,500,000 تومان", "IKA 04:10 DXB 8,000,000 تومان"),
                International.rows(results));
    }

    @Test
    public void filterScreenNarrowsByAirlineAndTimeAndClearShowsAllAgain() {
        MainActivity main = startApp();
        FlightForeignActivity results = International.search(main, "IKA", "DXB", day, null);
        openFilters(results);
        // Two airline boxes keep the flights of either airline; two of the three DXB flights
        // remain.
        box(results, R.id.airLineNamesRecyclerView, "امارات").performClick();
        box(results, R.id.airLineNamesRecyclerView, "فلای دبی").performClick();
        results.findViewById(R.id.btnFilter).performClick();
        assertEquals(2, International.rows(results).size());
        // Unticking one airline keeps the rows of the one still ticked.
        openFilters(results);
        // Tapping the second airline again unticks it.
        box(results, R.id.airLineNamesRecyclerView, "فلای دبی").performClick();
        results.findViewById(R.id.btnFilter).performClick();
        // Only the 04:10 flight is left, so it belongs to the airline ticked first.
        assertEquals(Arrays.asList("IKA 04:10 DXB 8,000,000 تومان"), International.rows(results));

        openFilters(results);
        // Tapping the first airline again unticks it, so only the time-of-day box narrows the
        // list, down to the 16:45 flight.
        box(results, R.id.airLineNamesRecyclerView, "امارات").performClick();
        box(results, R.id.flight_time_recyclerview, "بعدازظهر (۱۲ تا ۱۸)").performClick();
        results.findViewById(R.id.btnFilter).performClick();
        assertEquals(Arrays.asList("IKA 16:45 DXB 5,900,000 تومان"), International.rows(results));

        openFilters(results);
        // Clear unticks every box; once the filter is applied, all three flights show again.
        results.findViewById(R.id.filterCleartext).performClick();
        International.tall(results.findViewById(R.id.flight_time_recyclerview));
        results.findViewById(R.id.btnFilter).performClick();
        assertEquals(3, International.rows(results).size());

        // Clear after a filter that left nothing shows the whole result again.
        openFilters(results);
        // No DXB flight stops, so the one-stop box leaves nothing and the empty-result view
        // replaces the rows.
        box(results, R.id.flight_stopped_oneway_recyclerview, "یک توقف").performClick();
        results.findViewById(R.id.btnFilter).performClick();
        assertEquals(View.VISIBLE, results.findViewById(R.id.zero_filtered_items).getVisibility());
        assertEquals(0, International.rows(results).size());
        openFilters(results);
        results.findViewById(R.id.filterCleartext).performClick();
        results.findViewById(R.id.btnFilter).performClick();
        assertEquals(View.GONE, results.findViewById(R.id.zero_filtered_items).getVisibility());
        assertEquals(3, International.rows(results).size());

        // A domestic filter after it names the domestic airlines.
        ((TabLayout) main.findViewById(R.id.main_hub_tabs)).getTabAt(0).select();
        DepartFlightActivity depart = SearchForm.search(main, "THR", "SYZ", SearchForm.monday(), 1, 0);
        depart.findViewById(R.id.view_filter).performClick();
        // The filter appears after the tap, so the wait needs its airline list both present and
        // shown.
        Screens.waitFor("the filter", () -> depart.findViewById(R.id.airLineNamesRecyclerView) != null && depart.findViewById(R.id.airLineNamesRecyclerView).isShown());
        // Finding this domestic airline shows the filter's airline list was built from the
        // domestic answer.
        SearchForm.box(depart.findViewById(R.id.airLineNamesRecyclerView), "کاسپین");
    }

    @Test
    public void stopTimeAndPriceFiltersPerLegAndClearDropsThemAll() {
        // Two ways out and two back make four round-trip rows.
        FlightForeignActivity results = International.search(startApp(), "IKA", "FRA", day, day.plusDays(4));
        List<String> all = International.rows(results);
        assertEquals(all.toString(), 4, all.size());
        openFilters(results);

        // Out without a stop (LH601 02:55, not TK879 + TK1587), then back without one too.
        results.onNoneStoppedChecked(true, false);
        // The first argument ticks or unticks, the second picks the leg (false out, true back); a
        // direct way out leaves only the two LH601 rows.
        assertEquals(Arrays.asList("IKA 02:55 FRA | FRA 12:55 IKA 33,200,000 تومان", "IKA 02:55 FRA | FRA 13:35 IKA 34,800,000 تومان"),
                International.rows(results));
        // A direct way back as well leaves the one row that returns at 13:35.
        results.onNoneStoppedChecked(true, true);
        assertEquals(Arrays.asList("IKA 02:55 FRA | FRA 13:35 IKA 34,800,000 تومان"), International.rows(results));
        // Unticked in reverse order, so the next filter starts from all four rows.
        results.onNoneStoppedChecked(false, true);
        results.onNoneStoppedChecked(false, false);

        // Out in the morning (04:00 to 12:00): 04:25, not 02:55.
        results.onFilterMorningTimeChecked(true, false);
        // Only the 04:25 departure is in the morning range, so both of its returns are listed.
        assertEquals(Arrays.asList("IKA 04:25 FRA | FRA 12:55 IKA 31,600,000 تومان", "IKA 04:25 FRA | FRA 13:35 IKA 33,200,000 تومان"),
                International.rows(results));
        results.onFilterMorningTimeChecked(false, false);
        // Two boxes of one kind add up within the airline ticked first: Turkish, out in the
        // morning or at night, not Lufthansa's 02:55.
        box(results, R.id.airLineNamesRecyclerView, "ترکیش ایرلاینز").performClick();
        results.onFilterMorningTimeChecked(true, false);
        results.onFilterNightTimeChecked(true, false);
        assertEquals(Arrays.asList("IKA 04:25 FRA | FRA 12:55 IKA 31,600,000 تومان", "IKA 04:25 FRA | FRA 13:35 IKA 33,200,000 تومان"),
                International.rows(results));
        box(results, R.id.airLineNamesRecyclerView, "ترکیش ایرلاینز").performClick();
        results.onFilterNightTimeChecked(false, false);
        results.onFilterMorningTimeChecked(false, false);
        // Back at night: both ways back leave at noon, so nothing is left.
        results.onFilterNightTimeChecked(true, true);
        // The returns leave at 12:55 and 13:35, outside the night range, so no row remains.
        assertEquals(0, International.rows(results).size());
        results.onFilterNightTimeChecked(false, true);

        // The range includes its top: 31,600,000 and both 33,200,000 rows pass, 34,800,000 does
        // not, giving 3.
        results.onPriceChanged(31_000_000, 33_200_000);
        assertEquals(3, International.rows(results).size());
        // Only 34,800,000 lies between 34,000,000 and 40,000,000.
        results.onPriceChanged(34_000_000, 40_000_000);
        assertEquals(Arrays.asList("IKA 02:55 FRA | FRA 13:35 IKA 34,800,000 تومان"), International.rows(results));

        // Clear drops the price range too: a stop filter after it sees every price.
        results.findViewById(R.id.filterCleartext).performClick();
        results.onNoneStoppedChecked(true, false);
        // Had the 34,000,000 to 40,000,000 range stayed, only the 34,800,000 row would pass; two
        // rows show it was dropped.
        assertEquals(2, International.rows(results).size());
    }

    /** Later filters stay within what the earlier ones kept: two stop counts within an airline, and nothing after a filter that kept nothing. */
    @Test
    public void laterFiltersStayWithinWhatTheEarlierOnesKept() {
        FlightForeignActivity results = International.search(startApp(), "IKA", "FRA", day, day.plusDays(4));
        openFilters(results);
        // Ticked first, so the stop boxes below narrow within this airline's flights.
        box(results, R.id.airLineNamesRecyclerView, "لوفت هانزا").performClick();
        // Lufthansa out without a stop or with one: not Turkish's one-stop flights.
        box(results, R.id.flight_stopped_oneway_recyclerview, "بدون توقف").performClick();
        box(results, R.id.flight_stopped_oneway_recyclerview, "یک توقف").performClick();
        // Rows are read straight after the ticks, with no press of the filter button.
        assertEquals(Arrays.asList("IKA 02:55 FRA | FRA 12:55 IKA 33,200,000 تومان", "IKA 02:55 FRA | FRA 13:35 IKA 34,800,000 تومان"),
                International.rows(results));
        // Both stop boxes are unticked before the return-leg pair, so only the airline tick
        // carries over.
        box(results, R.id.flight_stopped_oneway_recyclerview, "بدون توقف").performClick();
        box(results, R.id.flight_stopped_oneway_recyclerview, "یک توقف").performClick();
        // The same on the way back.
        box(results, R.id.flight_stopped_twoway_recyclerview, "بدون توقف").performClick();
        box(results, R.id.flight_stopped_twoway_recyclerview, "یک توقف").performClick();
        assertEquals(2, International.rows(results).size());
        box(results, R.id.flight_stopped_twoway_recyclerview, "بدون توقف").performClick();
        box(results, R.id.flight_stopped_twoway_recyclerview, "یک توقف").performClick();

        // Lufthansa flies no charter here, so economy has nothing to narrow.
        box(results, R.id.charter_system_recyclerview, results.getString(R.string.charter)).performClick();
        // Airline, charter and economy boxes together leave no row; this time the filter button is
        // pressed and the empty view shows.
        box(results, R.id.class_types_recyclerview, results.getString(R.string.economy_class_fa)).performClick();
        results.findViewById(R.id.btnFilter).performClick();
        assertEquals(0, International.rows(results).size());
        assertEquals(View.VISIBLE, results.findViewById(R.id.zero_filtered_items).getVisibility());
    }

    /** A charter flight's row is labelled charter. */
    @Test
    public void aCharterRowIsLabelledCharter() {
        // DOH has a single flight, a charter, so the list has one row whose system label must read
        // the charter string.
        FlightForeignActivity results = International.search(startApp(), "IKA", "DOH", day, null);
        RecyclerView list = International.tall(results.findViewById(R.id.available_recycler_view));
        assertEquals(1, list.getChildCount());
        assertEquals(results.getString(R.string.charter),
                ((TextView) list.getChildAt(0).findViewById(R.id.txtSystemCharter)).getText().toString());
    }

    @Test
    public void nextAndPreviousDaySearchAgainAndTodayHasNoPreviousDay() {
        // Today is the earliest day, so the previous-day step starts disabled.
        LocalDate today = LocalDate.now();
        FlightForeignActivity results = International.search(startApp(), "IKA", "IST", today, null);
        View previous = results.findViewById(R.id.back_day);
        assertFalse(previous.isEnabled());
        // A filter is opened and applied so a filter fragment exists for the day step to drop.
        openFilters(results);
        results.findViewById(R.id.btnFilter).performClick();

        results.findViewById(R.id.next_day).performClick();
        // The new search is done once the progress bar is hidden.
        Screens.waitFor("the next day's answer", () -> results.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        // The old day's filter is gone: the next one is built from the new day's results.
        assertNull(results.getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG));
        assertEquals(3, International.rows(results).size());
        assertTrue(previous.isEnabled());
        pick(results, 0);
        // The pick stores the outbound in FlightController; its date shows the new search asked
        // for tomorrow.
        assertEquals(today.plusDays(1).toString(), FlightController.getOurInstance().getOutBound().getFlightGroups().get(0).getDepartureDate());

        previous.performClick();
        Screens.waitFor("the day before's answer", () -> results.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        // Back on today, the previous-day step is disabled again.
        assertFalse(previous.isEnabled());
        pick(results, 0);
        assertEquals(today.toString(), FlightController.getOurInstance().getOutBound().getFlightGroups().get(0).getDepartureDate());
    }

    /** Opens the filter screen over the list. */
    private static void openFilters(FlightForeignActivity results) {
        results.findViewById(R.id.view_filter).performClick();
        // The filter screen appears after the tap, so the wait lasts until its apply button
        // exists.
        Screens.waitFor("the filter screen", () -> results.findViewById(R.id.btnFilter) != null);
    }

    /** Chooses the item of the sort dialog. */
    private static void sort(FlightForeignActivity results, int item) {
        results.findViewById(R.id.view_sort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.custom_list);
        // The adapter makes the item's view, and its position is passed both as position and as
        // id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /** Taps the row of the results list. */
    private static void pick(FlightForeignActivity results, int row) {
        // Laid out at full height so the row exists as a child; the tap goes to its flight view,
        // not to the row.
        RecyclerView list = International.tall(results.findViewById(R.id.available_recycler_view));
        list.getChildAt(row).findViewById(R.id.flight).performClick();
    }

    /** The check box of a filter list with the label (its own text or, for airlines, the name beside it). */
    private static View box(FlightForeignActivity results, int listId, String label) {
        // Filter rows come in two layouts: a check box that is its own label, or an airline check
        // box with a separate name view. The first exact label match is returned; no match fails
        // the test with an AssertionError naming the label.
        RecyclerView list = International.tall(results.findViewById(listId));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CheckBox box = row.findViewById(R.id.chkbox) != null ? row.findViewById(R.id.chkbox) : row.findViewById(R.id.chkboxAirLine);
            TextView text = row.findViewById(R.id.chkbox) != null ? box : row.findViewById(R.id.txtAirlineName);
            if (label.equals(text.getText().toString()))
                return box;
        }
        throw new AssertionError("no filter box " + label);
    }
}
