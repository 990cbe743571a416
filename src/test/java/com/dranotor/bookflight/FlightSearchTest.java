/*
 * Checks the flight search at the model level, with no screens: trip fills the UserData singleton
 * and the stored reservation type, Trips.search runs it, and byFlight keys the answer by flight
 * number. The UserData singleton and the static class filter in Constants are shared state, so
 * freshSearch resets both before each test. Within a test the same user is changed step by step,
 * so each search depends on the steps before it.
 */
package com.dranotor.bookflight;

import android.content.Context;

import com.dranotor.bookflight.controller.FlightListProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.PenaltyRule;
import com.dranotor.bookflight.models.searchModel.Searches;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dranotor.bookflight.Trips.day;
import static com.dranotor.bookflight.Trips.leg;
import static com.dranotor.bookflight.Trips.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The search the app sends (FlightListProvider, from UserData) and the answer it reads back from
 * the server stand-in's timetable.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest extends AppTestBase {
    /**
     * Status name carried by the two flights that cannot seat the party, EP3771 and ZV4010; the
     * bookable IR211 carries none.
     */
    private static final String FULL = "تکمیل ظرفیت";

    private final Context context = RuntimeEnvironment.getApplication();
    /** A Monday from two days on: the B9 charter flies THR-IFN on Mondays. */
    private final LocalDate monday = LocalDate.now().plusDays(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));

    /**
     * The static filter outlives a test, and the first test sets it to 0, so it is put back to 1
     * here; the instance is reinitialised so each test builds its trip afresh.
     */
    @Before
    public void freshSearch() {
        UserData.reInitialInstance(null);
        Constants.FILTER_SEARCH_CLASS_TYPE = 1;
    }

    @Test
    public void domesticOneWayPricesTheCountsAndMarksFullCharterAndRefundRules() {
        // 2 adults + 1 child + 0 infants is 3 passengers, one more than EP3771's two free seats;
        // every proposal still carries three price lines.
        UserData user = trip(1, "THR", "IFN", monday, false);
        user.setAdult(2).setChild(1).setInfant(0);
        // The key set is the failure message, so a wrong count shows which flights came back; a
        // repeated flight number would overwrite an entry and lower the count too.
        Map<String, FlightProposal> byFlight = byFlight(search(context, 1));
        assertEquals(byFlight.keySet().toString(), 6, byFlight.size());
        for (FlightProposal p : byFlight.values()) {
            FlightGroup g = p.getFlightGroups().get(0);
            assertEquals("THR-IFN " + monday, g.getOrigin() + "-" + g.getDestination() + " " + g.getDepartureDate());
            assertTrue(g.getClass_() + " economy only", g.isEconomy());
            assertEquals(3, p.getPricing().size());
        }
        FlightProposal ir = byFlight.get("IR211");
        assertEquals(1700000, ir.getPricing().get(0).getTotal());
        // Adult and child are priced alike here: 2 × 1,700,000 + 1,700,000 = 5,100,000.
        assertEquals(2 * 1700000 + 1700000, ir.getTotal());
        assertEquals(monday + "T06:30:00", ir.getFlightGroups().get(0).getDeparture());
        List<Integer> percents = new ArrayList<>();
        for (PenaltyRule rule : ir.getRefundPolicy2().getPenaltyRules()) percents.add(rule.getPercent());
        assertEquals("[10, 30, 50, 80]", percents.toString());
        // 2 seats left for 3 passengers; 0 seats left.
        assertEquals(FULL, byFlight.get("EP3771").getFlightGroups().get(0).getStatusName());
        assertEquals(FULL, byFlight.get("ZV4010").getFlightGroups().get(0).getStatusName());
        assertNull(ir.getFlightGroups().get(0).getStatusName());
        // Each of the three passengers pays 1,600,000 less 30,000, so 3 × 1,570,000 = 4,710,000.
        assertEquals(2 * (1600000 - 30000) + (1600000 - 30000), byFlight.get("EP3771").getTotal());
        assertTrue(byFlight.get("B99620").getIsCharter());
        assertFalse(ir.getIsCharter());
        assertEquals("M", byFlight.get("W51061").getSystem());
        assertEquals("غیرقابل استرداد", byFlight.get("HH6230").getFlightGroups().get(0)._getClassTypeName());
        assertEquals(2, byFlight.get("HH6230").getRefundMethod());

        // All classes: the business class of IR211 too. The day after, no charter.
        Constants.FILTER_SEARCH_CLASS_TYPE = 0;
        // The class filter is read at search time, so the same Monday now gives seven proposals,
        // one more than the economy-only six.
        assertEquals(7, search(context, 1).getFlightProposals().size());
        user.setDepartureDate(day(monday.plusDays(1)));
        assertFalse(byFlight(search(context, 1)).containsKey("B99620"));

        // The return leg of a domestic round trip is asked on its own, from destination to origin.
        user.setRounded(true);
        // Passing 2 instead of 1 asks for the return leg, dated by the return date.
        user.setReturnDate(day(monday.plusDays(3)));
        for (FlightProposal p : search(context, 2).getFlightProposals())
            assertEquals("IFN-THR " + monday.plusDays(3), p.getFlightGroups().get(0).getOrigin() + "-"
                    + p.getFlightGroups().get(0).getDestination() + " " + p.getFlightGroups().get(0).getDepartureDate());

        // trip makes the trip one-way again but keeps the passenger counts; a route with no
        // flights answers with an empty list and no error message.
        trip(1, "MHD", "IFN", monday, false);
        Searches none = search(context, 1);
        assertNull(none.getErrorMessage());
        assertTrue(none.getFlightProposals().isEmpty());
    }

    @Test
    public void internationalRoundTripAndMultiDestinationHoldOneGroupPerLeg() {
        // Reservation type 2 with rounded set asks both legs at once, so each proposal holds two
        // groups, out then back.
        trip(2, "IKA", "IST", monday, true).setReturnDate(day(monday.plusDays(7)));
        List<FlightProposal> roundTrips = search(context, 1).getFlightProposals();
        assertFalse(roundTrips.isEmpty());
        for (FlightProposal p : roundTrips) {
            assertEquals("IKA-IST IST-IKA", p.getFlightGroups().get(0).getOrigin() + "-" + p.getFlightGroups().get(0).getDestination()
                    + " " + p.getFlightGroups().get(1).getOrigin() + "-" + p.getFlightGroups().get(1).getDestination());
            // One adult: one price line.
            assertEquals(1, p.getPricing().size());
            // With one adult the proposal total is that single price line less its website
            // discount.
            assertEquals(p.getTotal(), p.getPricing().get(0).getTotal() - p.getPricing().get(0).getWebsite_discount());
        }

        UserData user = UserData.getInstance();
        user.setOriginDestinationInformationList(new ArrayList<>());
        user.getOriginDestinationInformationList().add(leg("IKA", "IST", monday));
        user.getOriginDestinationInformationList().add(leg("IST", "FRA", monday.plusDays(2)));
        user.getOriginDestinationInformationList().add(leg("FRA", "IKA", monday.plusDays(5)));
        user.setTripType(3);
        List<FlightProposal> multi = search(context, 1).getFlightProposals();
        // trip never sets the trip type, so it is put back to 1 before the one-way search below.
        user.setTripType(1);
        assertFalse(multi.isEmpty());
        for (FlightProposal p : multi)
            assertEquals("IKA FRA IKA", p.getFlightGroups().get(0).getOrigin() + " " + p.getFlightGroups().get(1).getDestination()
                    + " " + p.getFlightGroups().get(2).getDestination());

        trip(2, "IKA", "FRA", monday, false);
        int stops = 0;
        // The stop count comes as text; a sum of 1 means exactly one proposal has one stop and
        // every other flies direct.
        for (FlightProposal p : search(context, 1).getFlightProposals())
            stops += Integer.parseInt(p.getFlightGroups().get(0).getNumberOfStops());
        assertEquals("TK879 + TK1587 via IST", 1, stops);
    }

    /**
     * Stores the reservation type in shared preferences and fills the singleton with cities whose
     * code doubles as name; passenger counts, trip type and return date stay as they were. Returns
     * the singleton so callers can change it further.
     */
    private UserData trip(int reservationType, String from, String to, LocalDate date, boolean rounded) {
        new SharedPrefManager(context).setReservationType(reservationType);
        UserData user = UserData.getInstance();
        user.setOrigin(new City(from, from, reservationType));
        user.setDestination(new City(to, to, reservationType));
        user.setDepartureDate(day(date));
        user.setRounded(rounded);
        return user;
    }

    /**
     * Keys each proposal by the number of the first flight of its first group; a later proposal
     * with the same number replaces the earlier one.
     */
    private static Map<String, FlightProposal> byFlight(Searches searches) {
        Map<String, FlightProposal> map = new HashMap<>();
        for (FlightProposal p : searches.getFlightProposals())
            map.put(p.getFlightGroups().get(0).getFlightDetails().get(0).getFlightNumber(), p);
        return map;
    }
}
