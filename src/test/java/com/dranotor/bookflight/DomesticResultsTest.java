package com.dranotor.bookflight;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AvailableTimeOutActivity;
import com.dranotor.bookflight.activities.DepartFlight.DepartFlightActivity;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.activities.ReturnFlight.ReturnFlightActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.serviceutils.services.TimerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import activity.MainActivity;
import bookingserver.BookingServer;
import bookingserver.BookingServer.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Domestic search from the main screen: the results list, its sort, filter and day buttons, the
 * round trip, the no-flight and failure states, and the search timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class DomesticResultsTest extends AppTestBase {
    /**
     * Mark that follows a row's price, after a space, when the flight has no seats left; expected
     * rows must match it exactly.
     */
    private static final String FULL = "تکمیل ظرفیت";
    /** THR to IFN on a Monday for 2 adults and 1 child, economy: by departure, full flights last. */
    private static final List<String> MONDAY = Arrays.asList("06:30 170,000", "13:40 185,000", "17:20 134,000",
            "20:50 124,000", "09:15 157,000 " + FULL, "22:30 150,000 " + FULL);

    /**
     * One search day for every test, so the fixed expected lists hold whatever today's date is.
     */
    private final LocalDate monday = SearchForm.monday();

    @Before
    public void freshSearch() {
        // UserData is a singleton that outlives a test, so a trip left by an earlier test would
        // change this one's search.
        UserData.reInitialInstance(null);
        // Static too: it is reset to the class the expected lists were taken with.
        Constants.FILTER_SEARCH_CLASS_TYPE = 1;
    }

    @Test
    public void oneWaySearchListsTheDaysFlightsForTheCountsAndAPickGoesOn() {
        // Two adults and one child; the prices in MONDAY are the ones the server gives for these
        // counts.
        DepartFlightActivity depart = SearchForm.search(startApp(), "THR", "IFN", monday, 2, 1);
        assertEquals(MONDAY, SearchForm.flights(depart));
        // The 17:20 row is the day's only flight marked as charter.
        assertEquals(depart.getString(R.string.charter), ((TextView) SearchForm.flightAt(depart, "17:20").findViewById(R.id.text_system_charter)).getText().toString());
        // Clicking a row records its proposal as the outbound flight in the FlightController
        // singleton before starting the details screen.
        SearchForm.flightAt(depart, "06:30").performClick();
        assertEquals(DetailsFlightActivity.class.getName(), Screens.nextStarted(depart).getComponent().getClassName());
        assertEquals("IR211", FlightController.getOurInstance().getOutBound().getFlightGroups().get(0).getFlightDetails().get(0).getFlightNumber());
    }

    @Test
    public void roundTripGoesOutboundThenReturnThenDetails() {
        // Selecting tab 1 turns the form into a round trip, so it gains a return-date field.
        MainActivity main = startApp();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        SearchForm.pickAirport(main, R.id.origin_layout, null, "THR");
        SearchForm.pickAirport(main, R.id.destination_layout, null, "IFN");
        SearchForm.pickDate(main, R.id.flight_origin_time, monday);
        // The return date is two days after Monday, so the return list below is Wednesday's.
        SearchForm.pickDate(main, R.id.flight_destination_time, monday.plusDays(2));
        DepartFlightActivity depart = SearchForm.results(main);
        // Charter flights can't be part of a round trip: the pick is refused with a message.
        SearchForm.flightAt(depart, "17:20").performClick();
        // The refusal is a dialog, not a new screen, so the results screen stays open and the next
        // pick still works from it.
        assertEquals(depart.getString(R.string.charterBanned), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
        SearchForm.flightAt(depart, "06:30").performClick();
        ReturnFlightActivity back = Screens.open(Screens.nextStarted(depart));
        // The return screen fills its list after it opens, so the test waits for rows before
        // comparing.
        Screens.waitFor("the return flights", () -> !SearchForm.flights(back).isEmpty());
        // IFN to THR on the return day (Wednesday: no charter that day).
        assertEquals(Arrays.asList("08:20 170,000", "11:10 157,000", "15:30 185,000", "22:40 124,000"), SearchForm.flights(back));
        SearchForm.flightAt(back, "11:10").performClick();
        DetailsFlightActivity details = Screens.open(Screens.nextStarted(back));
        // Picking on the return screen sets the return flight in FlightController; the outbound
        // stays set.
        assertEquals("EP3772", FlightController.getOurInstance().getReturnFlight().getFlightGroups().get(0).getFlightDetails().get(0).getFlightNumber());
        // The details screen shows both flights, so the outbound IR211 appears among its texts.
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).contains("IR211"));
    }

    @Test
    public void sortOrdersByPriceByTimeOrKeepsOnlyFlightsWithSeats() {
        DepartFlightActivity depart = SearchForm.search(startApp(), "THR", "IFN", monday, 2, 1);
        // Cheapest first keeps full flights at the end: 124,000, 134,000, 170,000 and 185,000 come
        // first, then the two full ones in departure order (157,000 before 150,000).
        sort(depart, 1);
        assertEquals(Arrays.asList("20:50 124,000", "17:20 134,000", "06:30 170,000", "13:40 185,000",
                "09:15 157,000 " + FULL, "22:30 150,000 " + FULL), SearchForm.flights(depart));
        sort(depart, 2);
        // Six rows minus the two full flights leaves four.
        assertEquals(4, SearchForm.flights(depart).size());
        // Item 0 brings back the departure-time order of MONDAY.
        sort(depart, 0);
        assertEquals(MONDAY, SearchForm.flights(depart));
    }

    @Test
    public void filtersNarrowTheListAsLabelledAndClearRestoresIt() {
        DepartFlightActivity depart = SearchForm.search(startApp(), "THR", "IFN", monday, 2, 1);
        // Only the 06:30 flight carries this airline label.
        filter(depart, R.id.airLineNamesRecyclerView, "ایران ایر");
        assertEquals(Arrays.asList("06:30 170,000"), SearchForm.flights(depart));
        clear(depart);
        assertEquals(MONDAY, SearchForm.flights(depart));
        filter(depart, R.id.charter_system_recyclerview, depart.getString(R.string.charter));
        assertEquals(Arrays.asList("17:20 134,000"), SearchForm.flights(depart));
        clear(depart);
        // Three of the six flights are in the economy class.
        filter(depart, R.id.class_types_recyclerview, depart.getString(R.string.economy_class_fa));
        assertEquals(Arrays.asList("06:30 170,000", "13:40 185,000", "17:20 134,000"), SearchForm.flights(depart));
        clear(depart);
        // The afternoon slot, 12 to 18, keeps only 13:40 and 17:20.
        filter(depart, R.id.flight_time_recyclerview, "بعدازظهر (۱۲ تا ۱۸)");
        assertEquals(Arrays.asList("13:40 185,000", "17:20 134,000"), SearchForm.flights(depart));
        clear(depart);
        depart.findViewById(R.id.view_filter).performClick();
        // The filter panel is shown after the click, so the slider can only be used once it
        // exists.
        Screens.waitFor("the filter", () -> depart.findViewById(R.id.price_slider) != null);
        SearchForm.dragPrice(depart.findViewById(R.id.price_slider), 50000, 150000);
        depart.findViewById(R.id.btnFilter).performClick();
        // After the price range is applied only the 134,000 and 124,000 rows stay, still in
        // departure order.
        assertEquals(Arrays.asList("17:20 134,000", "20:50 124,000"), SearchForm.flights(depart));
        clear(depart);
        assertEquals(MONDAY, SearchForm.flights(depart));
    }

    @Test
    public void nextAndPreviousDaySearchTheirDates() {
        DepartFlightActivity depart = SearchForm.search(startApp(), "THR", "IFN", monday, 2, 1);
        depart.findViewById(R.id.next_day).performClick();
        // The list changes while the new day loads, so the wait needs both a list that differs
        // from Monday's and one that is not empty.
        Screens.waitFor("Tuesday's flights", () -> !SearchForm.flights(depart).equals(MONDAY) && !SearchForm.flights(depart).isEmpty());
        // No charter on Tuesdays.
        assertEquals(Arrays.asList("06:30 170,000", "13:40 185,000", "20:50 124,000", "09:15 157,000 " + FULL,
                "22:30 150,000 " + FULL), SearchForm.flights(depart));
        // Next day moves the departure date stored in UserData too, so screens opened later see
        // Tuesday.
        assertEquals(monday.plusDays(1).getDayOfMonth(), UserData.getInstance().getDepartureDate().get(java.util.Calendar.DAY_OF_MONTH));
        depart.findViewById(R.id.back_day).performClick();
        Screens.waitFor("Monday's flights again", () -> SearchForm.flights(depart).equals(MONDAY));
    }

    @Test
    public void noFlightsServerDownAndRetryOnceItIsBack() throws Exception {
        MainActivity main = startApp();
        // THR to TBZ has no flight that day, so the screen shows its warning instead of rows.
        DepartFlightActivity none = SearchForm.search(main, "THR", "TBZ", monday, 1, 0);
        assertEquals(View.VISIBLE, none.findViewById(R.id.warning).getVisibility());
        assertEquals("پروازی برای این تاریخ یافت نشد", ((TextView) none.findViewById(R.id.warning)).getText().toString());

        // The new search is for a route that has flights, so a failure below can only come from
        // the stopped server.
        SearchForm.pickAirport(main, R.id.destination_layout, null, "IFN");
        // The port is the digits between the last colon and the closing slash: a URL ending
        // ":41234/" gives 41234.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        // The bookflight.api setting keeps the old URL, so the restart below must reuse this port
        // for the app to reach the server again.
        server.stop();
        DepartFlightActivity failed = SearchForm.results(main);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.failedLayout).getVisibility());
        assertEquals("مشکلی پیش آمده است! لطفا مجددا تلاش کنید", ((TextView) failed.findViewById(R.id.txtError)).getText().toString());
        // The field is replaced so that the @After step stops this new server.
        server = new BookingServer().start(port);
        failed.findViewById(R.id.btnRetry).performClick();
        // Six rows is Monday's full list, THR to IFN.
        Screens.waitFor("the flights after retry", () -> SearchForm.flights(failed).size() == 6);
        assertEquals(View.GONE, failed.findViewById(R.id.failedLayout).getVisibility());

        // A search the server refuses (401) says so instead of waiting on.
        server.on("/api/flight/search", request -> Reply.status(401));
        // A refused search shows its own message in txtError, unlike the failure message above.
        DepartFlightActivity refused = SearchForm.results(main);
        assertEquals(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", ((TextView) refused.findViewById(R.id.txtError)).getText().toString());
    }

    @Test
    public void searchTimeoutOpensTheTimeoutScreenThatLeadsHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The process starts its providers first: the one that follows the app's foreground state.
        app.getContentResolver().acquireContentProviderClient("com.rahbal.lifecycle-trojan");
        SearchForm.search(startApp(), "THR", "IFN", monday, 1, 0);
        // The system runs the service the results screen started.
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Drives the timer service's start command, as the system would after the start checked
        // above.
        SearchForm.timer.startCommand(0, 1);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Nothing starts within 290 seconds; after 15 more (305 in all) the timeout screen has
        // been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(290));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent timeout = shadowOf(app).getNextStartedActivity();
        assertEquals(AvailableTimeOutActivity.class.getName(), timeout.getComponent().getClassName());
        AvailableTimeOutActivity screen = Screens.open(timeout);
        // Confirming on the timeout screen starts the main screen.
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(screen).getComponent().getClassName());
    }

    /** Picks a row of the sort dialog: 0 departure time, 1 cheapest, 2 only flights with seats. */
    private static void sort(DepartFlightActivity depart, int item) {
        // The sort choice is a dialog with a list, reached through the latest dialog Robolectric
        // records.
        depart.findViewById(R.id.view_sort).performClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list);
        // The row view comes from the adapter itself, and the click passes item as both position
        // and id.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
    }

    /** Opens the filter, ticks the box labelled so in the list and applies it. */
    private static void filter(DepartFlightActivity depart, int listId, String label) {
        depart.findViewById(R.id.view_filter).performClick();
        // The list must be shown before its box can be found and clicked.
        Screens.waitFor("the filter", () -> depart.findViewById(listId) != null && depart.findViewById(listId).isShown());
        // SearchForm.box finds the checkbox whose label is the given text within that list.
        View box = SearchForm.box(depart.findViewById(listId), label);
        box.performClick();
        depart.findViewById(R.id.btnFilter).performClick();
    }

    private static void clear(DepartFlightActivity depart) {
        depart.findViewById(R.id.view_filter).performClick();
        // Waits for the clear link to be shown, then clears every filter and applies, which brings
        // back the full list.
        Screens.waitFor("the filter", () -> depart.findViewById(R.id.filterCleartext) != null && depart.findViewById(R.id.filterCleartext).isShown());
        depart.findViewById(R.id.filterCleartext).performClick();
        depart.findViewById(R.id.btnFilter).performClick();
    }
}
