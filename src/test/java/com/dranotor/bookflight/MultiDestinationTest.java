/*
 * Robolectric tests that drive the multi-destination booking flow through its screens. Each test
 * opens the form from the main screen's international tab with open, fills rows with leg, sets
 * class and counts with classAndPax, then presses search and reads the results, details, passenger
 * or invoice screens that follow. The tests share the UserData singleton, which is reset before
 * each test, and FlightController's chosen outbound proposal, which a click on a result row fills.
 * They also use the test server from AppTestBase, whose request count shows whether a search was
 * sent.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AirportsActivity;
import com.dranotor.bookflight.activities.DepartFlight.FlightForeignActivity;
import com.dranotor.bookflight.activities.FlightClassAndPaxCountActivity;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.activities.InvoicePreviewActivity;
import com.dranotor.bookflight.activities.MultiDestinationActivity;
import com.dranotor.bookflight.activities.MultiDestinationFlightDetailActivity;
import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import activity.MainActivity;
import bookingserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The multi-destination form (MultiDestinationActivity) opened from the main screen's
 * international tab, its checks, and the search and details it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiDestinationTest extends AppTestBase {
    /**
     * Three days ahead keeps every leg date in the future; later legs are offsets from it.
     */
    private final LocalDate day = LocalDate.now().plusDays(3);

    @Before
    public void freshSearch() {
        // Clears the class, counts and legs a previous test left in UserData, so each form starts
        // empty.
        UserData.reInitialInstance(null);
    }

    @Test
    public void threeLegTripForOneAdultListsThreeGroupProposalsAndItsDetailsListTheLegs() {
        FlightForeignActivity results = threeLegs();

        // 3 x 2 x 2 flights; each row shows the first two legs.
        List<String> rows = International.rows(results);
        assertEquals(rows.toString(), 12, rows.size());
        RecyclerView list = International.tall(results.findViewById(R.id.available_recycler_view));
        // Clicking a row's flight stores its proposal as FlightController's outbound, which the
        // loop below reads; its groups come back in the form's row order.
        list.getChildAt(0).findViewById(R.id.flight).performClick();
        List<String> legs = new ArrayList<>();
        for (FlightGroup group : FlightController.getOurInstance().getOutBound().getFlightGroups())
            legs.add(group.getOrigin() + "-" + group.getDestination() + " " + group.getDepartureDate());
        assertEquals(Arrays.asList("IKA-IST " + day, "IST-FRA " + day.plusDays(2), "FRA-IKA " + day.plusDays(5)), legs);

        // The toolbar text opens the multi-destination detail screen, whose route rows are
        // numbered from 1 and show city names rather than airport codes.
        results.findViewById(R.id.text_toolbar_flight).performClick();
        MultiDestinationFlightDetailActivity details = Screens.open(Screens.nextStarted(results));
        RecyclerView route = International.tall(details.findViewById(R.id.rcvOriginDest));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < route.getChildCount(); i++)
            shown.add(text(route.getChildAt(i), R.id.txtNumberOfPath) + ": " + text(route.getChildAt(i), R.id.txtOrigin)
                    + " " + text(route.getChildAt(i), R.id.txtDestination));
        assertEquals(Arrays.asList("مسیر 1: تهران استانبول", "مسیر 2: استانبول فرانکفورت", "مسیر 3: فرانکفورت تهران"), shown);
    }

    @Test
    public void searchSendsTheFormsLegsDatesAndCounts() {
        MultiDestinationActivity form = open();
        // The form opens with two rows: the add makes three and one removal makes two. The
        // assertion checks that the second removal still leaves two rows.
        form.findViewById(R.id.multi_destination_add_row).performClick();
        form.findViewById(R.id.multi_destination_remove_row).performClick();
        form.findViewById(R.id.multi_destination_remove_row).performClick();
        assertEquals(2, ((ViewGroup) form.findViewById(R.id.multi_destination_rows)).getChildCount());
        leg(form, 0, "IKA", "DXB", day);
        leg(form, 1, "DXB", "IKA", day.plusDays(1));
        // Asks for two adults, one child and one infant, so every passenger type gets a price
        // line.
        classAndPax(form, 2, 1, 1);
        form.findViewById(R.id.multi_destination_search).performClick();
        FlightForeignActivity results = International.results(form);

        RecyclerView list = International.tall(results.findViewById(R.id.available_recycler_view));
        list.getChildAt(0).findViewById(R.id.flight).performClick();
        FlightProposal proposal = FlightController.getOurInstance().getOutBound();
        List<String> legs = new ArrayList<>();
        for (FlightGroup group : proposal.getFlightGroups())
            legs.add(group.getOrigin() + "-" + group.getDestination() + " " + group.getDepartureDate());
        assertEquals(Arrays.asList("IKA-DXB " + day, "DXB-IKA " + day.plusDays(1)), legs);
        // One price line for each passenger type asked, and the total for all of them.
        List<Pricing> pricing = proposal.getPricing();
        assertEquals(3, pricing.size());
        // The total is each line's total times its passenger count; the adult line counts twice.
        // With lines of 100, 75 and 10 the total must be 285, compared with no tolerance.
        assertEquals(2 * pricing.get(0).getTotal() + pricing.get(1).getTotal() + pricing.get(2).getTotal(), proposal.getTotal(), 0);
        // The adult count picked on the form is kept in UserData after the search.
        assertEquals(2, UserData.getInstance().getAdult());
    }

    @Test
    public void emptyLegFieldsAreFlaggedAndNothingIsSent() {
        MultiDestinationActivity form = open();
        leg(form, 0, "IKA", "IST", day);
        ViewGroup second = (ViewGroup) ((ViewGroup) form.findViewById(R.id.multi_destination_rows)).getChildAt(1);
        International.airport(form, second.findViewById(R.id.txtMultiDestOrigin), "IST");
        // The request count before search, so any request the search sends would show as a
        // difference.
        int asked = server.requests().size();
        form.findViewById(R.id.multi_destination_search).performClick();
        // A condition that is already true, so this call only passes through Screens.waitFor
        // before the screen is read.
        Screens.waitFor("the checks", () -> true);

        // Only the airport lists were opened: no results screen.
        for (Intent started; (started = shadowOf(form).getNextStartedActivity()) != null; )
            assertEquals(AirportsActivity.class.getName(), started.getComponent().getClassName());
        // The failed checks send no search request.
        assertEquals(asked, server.requests().size());
        List<String> flagged = Screens.texts(form);
        // The first leg lacks only the class and counts; the second its destination, date and those.
        assertEquals(2, count(flagged, form.getString(R.string.multi_destination_class_and_pax_error)));
        assertEquals(1, count(flagged, form.getString(R.string.select_dst_err)));
        assertEquals(1, count(flagged, form.getString(R.string.departure_date_error)));
        // Both rows had an origin picked, so no origin error is expected.
        assertEquals(0, count(flagged, form.getString(R.string.select_org_err)));

        // A field picked after the check loses its flag.
        International.airport(form, second.findViewById(R.id.txtMultiDestDestination), "FRA");
        Screens.waitFor("the rebinding", () -> true);
        assertEquals(0, count(Screens.texts(form), form.getString(R.string.select_dst_err)));
        // Picking the destination leaves the origin in place, and both show as city names.
        assertEquals("استانبول فرانکفورت", text(second, R.id.txtMultiDestOrigin) + " " + text(second, R.id.txtMultiDestDestination));
    }

    /** A three-leg trip's flight goes from its details to the passengers, one tab a leg, and on to the invoice. */
    @Test
    public void aThreeLegTripGoesOnToItsPassengersAndInvoice() {
        FlightForeignActivity results = threeLegs();
        RecyclerView list = International.tall(results.findViewById(R.id.available_recycler_view));
        list.getChildAt(0).findViewById(R.id.flight).performClick();
        DetailsFlightActivity details = Screens.open(Screens.nextStarted(results));
        // Logs in by writing a server-issued token, phone and email to SharedPrefManager, so
        // buying goes straight on to the passenger screen.
        State.User user = server.state.user("demo@rahbal.example");
        SharedPrefManager prefs = new SharedPrefManager(details);
        prefs.setToken(server.state.issueToken(user));
        prefs.setPhone(user.phone);
        prefs.setEmail(user.email);
        details.findViewById(R.id.btnBuy).performClick();
        PassengerActivity passengers = Screens.open(Screens.nextStarted(details));
        // One tab for each of the three legs.
        assertEquals(3, ((TabLayout) passengers.findViewById(R.id.activityTab)).getTabCount());

        // Drops activities started earlier, so nextStarted below sees only what the advance button
        // starts.
        shadowOf(passengers).clearNextStartedActivities();
        // Fills the first passenger row from the saved passenger Reza, which is enough for the
        // single adult.
        BookingTestBase.pickSaved(passengers, 0, "Reza");
        passengers.findViewById(R.id.btn_advance).performClick();
        assertEquals(InvoicePreviewActivity.class.getName(), Screens.nextStarted(passengers).getComponent().getClassName());
    }

    /** The results of a three-leg trip for one adult: IKA-IST, IST-FRA, FRA-IKA. */
    private FlightForeignActivity threeLegs() {
        MultiDestinationActivity form = open();
        // Adds a third row to the two the form opens with.
        form.findViewById(R.id.multi_destination_add_row).performClick();
        leg(form, 0, "IKA", "IST", day);
        leg(form, 1, "IST", "FRA", day.plusDays(2));
        leg(form, 2, "FRA", "IKA", day.plusDays(5));
        classAndPax(form, 1, 0, 0);
        form.findViewById(R.id.multi_destination_search).performClick();
        return International.results(form);
    }

    /** The form, opened from the main screen's international tab. */
    private MultiDestinationActivity open() {
        // startApp launches the main screen, and International.tab is applied to it before the
        // multi-destination entry is clicked.
        MainActivity main = International.tab(startApp());
        main.findViewById(R.id.main_hub_multi_destination).performClick();
        return Screens.open(Screens.nextStarted(main));
    }

    /** Fills the leg (row) of the form: its airports and its date, confirmed in the calendar. */
    private static void leg(MultiDestinationActivity form, int row, String from, String to, LocalDate date) {
        View leg = ((ViewGroup) form.findViewById(R.id.multi_destination_rows)).getChildAt(row);
        International.airport(form, leg.findViewById(R.id.txtMultiDestOrigin), from);
        International.airport(form, leg.findViewById(R.id.txtMultiDestDestination), to);
        // The click opens the calendar for this row. The pick is then handed straight to the
        // form's onDatePicked as Persian year, month and day with zero time, as the calendar
        // would.
        leg.findViewById(R.id.txtMultiDestDepartureDate).performClick();
        int[] persian = International.persian(date);
        form.onDatePicked(persian[0], persian[1], persian[2], 0, 0, 0);
    }

    /** Sets economy and the counts in FlightClassAndPaxCountActivity, from one adult and no others. */
    private static void classAndPax(MultiDestinationActivity form, int adults, int children, int infants) {
        // Class and counts are set only through the first row's field. In threeLegs that is enough
        // for the search to go through.
        View leg = ((ViewGroup) form.findViewById(R.id.multi_destination_rows)).getChildAt(0);
        leg.findViewById(R.id.txtMultiDestClassAndPax).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        FlightClassAndPaxCountActivity counts = Screens.open(started.intent);
        // Each pair is a stepper and the number of increments. Adults start at one, hence adults -
        // 1. For (2, 1, 1) that is one click on each of the right, middle and left steppers.
        int[][] steps = {{R.id.right_num_stepper, adults - 1}, {R.id.mid_num_stepper, children}, {R.id.left_num_stepper, infants}};
        for (int[] step : steps)
            for (int i = 0; i < step[1]; i++)
                counts.findViewById(step[0]).findViewById(R.id.inc_btn).performClick();
        counts.findViewById(R.id.btnConfirm).performClick();
        // Robolectric does not deliver activity results by itself, so the counts screen's result
        // is handed back to the form here.
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(counts).getResultIntent());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts only exact matches, so a flag message must be a whole text on screen to be counted.
     */
    private static int count(List<String> texts, String text) {
        int count = 0;
        for (String shown : texts)
            if (shown.equals(text))
                count++;
        return count;
    }
}
