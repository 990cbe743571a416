package com.dranotor.bookflight;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.activities.DepartFlight.DepartFlightActivity;
import com.dranotor.bookflight.activities.DepartFlight.FlightForeignActivity;
import com.dranotor.bookflight.activities.DepartFlight.fragments.AvailableForeignFragment;
import com.dranotor.bookflight.activities.DepartFlight.fragments.AvailableFragment;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.activities.FlightDetails.Fragments.TicketBaggageRulesFragment;
import com.dranotor.bookflight.activities.FlightDetails.Fragments.TicketRulesFragment;
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.ReturnFlight.ReturnFlightActivity;
import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.activities.test.TestActivity;
import com.dranotor.bookflight.activities.test.viewmodels.FlightDetailViewModel;
import com.dranotor.bookflight.activities.ticketrules.DomesticTicketRulesActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.databinding.FragmentFlightInfoBinding;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.airtourmodels.AirTourUtils;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.RefundPolicy2;
import com.dranotor.bookflight.models.searchModel.Searches;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import activity.MainActivity;

import static com.dranotor.bookflight.Trips.day;
import static com.dranotor.bookflight.Trips.leg;
import static com.dranotor.bookflight.Trips.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Flight details, refund rules and fare rules of a flight picked from the search screens, with
 * proposals from the server stand-in's search.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightDetailsTest extends AppTestBase {
    /**
     * Text the rules screen shows when a policy has no penalty rows.
     */
    private static final String NON_REFUNDABLE = "این بلیت قابل استرداد نیست";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Two days from now, moved to the next Monday unless it already is one: from a Saturday, two
     * days on is a Monday and is kept; from a Sunday, two days on is a Tuesday and the date
     * becomes the Monday eight days away.
     */
    private final LocalDate monday = LocalDate.now().plusDays(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));

    @Before
    public void freshTrip() {
        // UserData and FlightController are singletons, so the trip and the picked flights of an
        // earlier test are cleared here.
        UserData.reInitialInstance(null);
        FlightController.getOurInstance().setOutBound(null);
        FlightController.getOurInstance().setReturnFlight(null);
        // Static, so it is reset to the class the expected flights were taken with.
        Constants.FILTER_SEARCH_CLASS_TYPE = 1;
    }

    @Test
    public void domesticDetailsShowTheLegAndPricesAndBuyAsksForLogIn() {
        // Runs splash to main first, as the app does, before the trip is put in place.
        startApp();
        trip(1, "THR", "IFN", false).setAdult(2).setChild(1);
        // Reservation type 1 makes the domestic results screen the one that picks; the search is
        // for leg 1.
        DetailsFlightActivity details = pick(DepartFlightActivity.class, find(search(context, 1), "IR211"));
        List<String> texts = Screens.texts(details);
        for (String shown : new String[]{"ایران ایر", "IR211", "06:30", "07:30", "Airbus A300", "Economy"})
            assertTrue(shown + " in " + texts, texts.contains(shown));
        // Adult and child 1,700,000 Rial, infant 165,000, shown in Toman.
        assertEquals(2, texts.stream().filter("170,000"::equals).count());
        assertTrue(texts.contains("16,500"));
        // A one-way trip has no second flight, so the details screen hides its tabs.
        assertEquals(View.GONE, details.findViewById(R.id.tabs).getVisibility());

        // No token is stored in this test, so Buy starts the log-in screen instead of the
        // passenger screen.
        details.findViewById(R.id.btnBuy).performClick();
        assertEquals(LogIn.class.getName(), Screens.nextStarted(details).getComponent().getClassName());
    }

    @Test
    public void domesticRulesListThePenaltiesOrNonRefundable() {
        startApp();
        trip(1, "THR", "IFN", true).setReturnDate(day(monday.plusDays(3)));
        // Leg 1 is the outbound search and leg 2 the return search, three days later.
        FlightProposal out = find(search(context, 1), "IR211"), back = find(search(context, 2), "HH6231");
        // For a round trip the outbound pick opens the return list, and the return pick opens the
        // details.
        ReturnFlightActivity returnList = pick(DepartFlightActivity.class, out);
        DetailsFlightActivity details = pick(returnList, back);
        details.findViewById(R.id.btnRules).performClick();
        DomesticTicketRulesActivity rules = Screens.open(Screens.nextStarted(details));
        TabLayout tabs = rules.findViewById(R.id.tblDomesticTicketRules);
        // One tab for each flight of the round trip.
        assertEquals(2, tabs.getTabCount());
        List<String> departing = texts(page(rules, 0));
        // Only rows ending in "%" are compared, so the labels between them don't change the check.
        assertEquals(departing.toString(), List.of("10 %", "30 %", "50 %", "80 %"), departing.stream().filter(t -> t.endsWith("%")).toList());
        assertTrue(departing.contains("تا ۷۲ ساعت قبل از پرواز"));
        assertFalse(departing.contains(NON_REFUNDABLE));
        // The return's class keeps the whole fare: non-refundable, no penalty rows.
        List<String> returning = texts(page(rules, 1));
        assertTrue(returning.toString(), returning.contains(NON_REFUNDABLE));
        assertFalse(returning.stream().anyMatch(t -> t.endsWith("%")));

        // A policy without penalty rules is non-refundable too.
        rules = Screens.launch(DomesticTicketRulesActivity.class, DomesticTicketRulesActivity.createIntent(context, new RefundPolicy2(), null));
        assertTrue(Screens.texts(rules).contains(NON_REFUNDABLE));
    }

    @Test
    public void internationalRoundTripShowsTwoTabsAndItsFareRulesSplitIntoBaggageAndRules() {
        startApp();
        trip(2, "IKA", "IST", true).setReturnDate(day(monday.plusDays(7)));
        // One international proposal holds both legs, so a single pick opens the details with no
        // return list in between.
        DetailsFlightActivity details = pick(FlightForeignActivity.class, find(search(context, 1), "TK879 TK878"));
        TabLayout tabs = details.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        String out = texts(page(details, 0)).toString();
        for (String shown : new String[]{"تهران(IKA)", "04:25", "TK879", "Airbus A330", "ترکیش ایرلاینز", "Economy"})
            assertTrue(shown + " in " + out, out.contains(shown));
        // One adult: 2 x (98,000,000 + 12,000,000) Rial, in Toman.
        assertTrue(out, out.contains("22,000,000"));
        assertTrue(texts(page(details, 1)).toString().contains("TK878"));

        details.findViewById(R.id.btnRules).performClick();
        // The rules come from the server, so the test waits until the progress bar is gone.
        Screens.waitFor("the fare rules", () -> details.findViewById(R.id.ticketRulesProgressBar).getVisibility() == View.GONE);
        assertTrue(server.requests().contains("/flight/getfarerules"));
        // The baggage and rules fragments may be children of another fragment; fragment looks one
        // level down.
        List<String> baggage = texts(fragment(details, TicketBaggageRulesFragment.class).getView());
        List<String> rules = texts(fragment(details, TicketRulesFragment.class).getView());
        assertEquals(List.of("Baggage", "۳۰ کیلوگرم بار برای بزرگسال و کودک، ۱۰ کیلوگرم برای نوزاد؛ ۸ کیلوگرم بار دستی"), baggage);
        assertEquals(List.of("Penalties", "تغییر تاریخ با ۵۰ یورو جریمه؛ استرداد تا پیش از پرواز با ۱۰۰ یورو جریمه",
                "Fare Basis", "نرخ اکونومی، اعتبار بلیت یک سال"), rules);
    }

    @Test
    public void fareRulesOfAProposalTheServerDoesNotKnowShowTheNoRulesMessage() {
        startApp();
        trip(2, "IKA", "DXB", false);
        // EK972 is the flight to Dubai in the one-way search.
        FlightProposal proposal = find(search(context, 1), "EK972");
        // A proposal id the server can't compute again (no flight EK970).
        proposal.setId(proposal.getId().replace("EK972", "EK970"));
        DetailsFlightActivity details = pick(FlightForeignActivity.class, proposal);
        details.findViewById(R.id.btnRules).performClick();
        Screens.waitFor("the no-rules message", () -> details.findViewById(R.id.txtNoRules).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fourLegMultiDestinationShowsFourTabs() {
        startApp();
        // Trip type 3 with reservation type 2 is the multi-destination trip whose legs are listed
        // below.
        UserData user = trip(2, 3);
        user.setOriginDestinationInformationList(new ArrayList<>());
        String[] route = {"IKA", "IST", "FRA", "IST", "IKA"};
        for (int i = 0; i < 4; i++)
            user.getOriginDestinationInformationList().add(leg(route[i], route[i + 1], monday.plusDays(2 * i)));
        // One proposal covers all four legs, its flight numbers in leg order.
        DetailsFlightActivity details = pick(FlightForeignActivity.class, find(search(context, 1), "TK879 TK1587 TK1588 TK878"));
        TabLayout tabs = details.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(details.getString(R.string.fourth_flight), String.valueOf(tabs.getTabAt(3).getText()));
        tabs.getTabAt(3).select();
        // The fourth page only has a view after its tab is selected and its fragment is built, so
        // page returns null until then.
        Screens.waitFor("the fourth leg", () -> page(details, 3) != null);
        String last = texts(page(details, 3)).toString();
        assertTrue(last, last.contains("استانبول(IST)") && last.contains("TK878") && last.contains("36,600,000"));

        // The rules panel covers the tabs, buy and rules each time it opens; closing it brings the tabs back.
        for (int i = 0; i < 2; i++) {
            // Two rounds check that the panel opens again after being closed with back.
            details.findViewById(R.id.btnRules).performClick();
            assertEquals(View.GONE, details.findViewById(R.id.btnBuy).getVisibility());
            assertEquals(View.GONE, details.findViewById(R.id.btnRules).getVisibility());
            Screens.waitFor("the fare rules", () -> details.findViewById(R.id.ticketRulesProgressBar).getVisibility() == View.GONE);
            details.onBackPressed();
            assertEquals(View.VISIBLE, tabs.getVisibility());
        }
    }

    /** A one-way flight's details, recreated as on rotation, still show the flight. */
    @Test
    public void recreatedOneWayDetailsKeepTheFlight() {
        startApp();
        trip(1, "THR", "IFN", false);
        // Searched before the results screen starts its own search, as pick() does.
        FlightProposal ir211 = find(search(context, 1), "IR211");
        Intent opened = chosen(Screens.launch(DepartFlightActivity.class, null), ir211);
        // Built from the intent the pick produced, so the details screen gets the same extras a
        // real pick gives.
        ActivityController<DetailsFlightActivity> details = Robolectric.buildActivity(DetailsFlightActivity.class, opened).setup();
        details.recreate();
        // Runs the work the recreated screen posted, so a finish or redirect would have happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(details.get().isFinishing());
        assertNull(shadowOf(details.get()).getNextStartedActivity());
        assertTrue(Screens.texts(details.get()).contains("IR211"));
    }

    /** A multi-destination trip whose flight is no longer held (state lost): details and passengers go to the main screen. */
    @Test
    public void detailsAndPassengersWithoutAFlightGoToTheMainScreen() {
        startApp();
        // Reset in freshTrip, FlightController holds no flight here, so these legs have no picked
        // proposal behind them.
        UserData user = trip(2, 3);
        user.setOriginDestinationInformationList(new ArrayList<>(List.of(
                leg("IKA", "IST", monday), leg("IST", "IKA", monday.plusDays(3)))));
        for (Class<? extends Activity> screen : List.of(DetailsFlightActivity.class, PassengerActivity.class)) {
            // Each screen finishes on start and opens the main screen instead.
            Activity opened = Screens.launch(screen, new Intent(context, screen));
            assertTrue(screen.getSimpleName(), opened.isFinishing());
            assertEquals(MainActivity.class.getName(), Screens.nextStarted(opened).getComponent().getClassName());
        }
    }

    @Test
    public void testActivityInflatesTheFlightInfoBinding() {
        // TestActivity is launched only for its own layout and as the owner of the view model
        // below.
        TestActivity test = Screens.launch(TestActivity.class, null);
        assertTrue(Screens.texts(test).contains("جزئیات پرواز"));
        FragmentFlightInfoBinding binding = FragmentFlightInfoBinding.inflate(test.getLayoutInflater());
        // ViewModelProviders.of(test) returns one FlightDetailViewModel per activity, so the same
        // instance is fetched again below.
        binding.setFlightDetailInfoViewModel(ViewModelProviders.of(test).get(FlightDetailViewModel.class));
        binding.executePendingBindings();
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // With an empty view model the binding shows its default texts.
        assertEquals("ایرلاین", binding.txtAirline.getText().toString());
        assertEquals("---", binding.txtFlightNumber.getText().toString());
        assertSame(ViewModelProviders.of(test).get(FlightDetailViewModel.class), binding.getFlightDetailInfoViewModel());
        // The toolbar's back image finishes the screen.
        test.findViewById(R.id.imgNormalToolbarBack).performClick();
        assertTrue(test.isFinishing());
    }

    /**
     * Picks the proposal on the search screen once its list has the results, as a row click does
     * (onFlightPicked), and opens the screen the search screen starts next.
     */
    private <T extends FragmentActivity> T pick(Class<? extends FragmentActivity> screen, FlightProposal proposal) {
        return pick(Screens.launch(screen, null), proposal);
    }

    private <T extends FragmentActivity> T pick(FragmentActivity list, FlightProposal proposal) {
        return Screens.open(chosen(list, proposal));
    }

    /** The screen the search screen starts once the proposal is picked. */
    private static Intent chosen(FragmentActivity list, FlightProposal proposal) {
        // The results fragment fills its list after the search answers, so onFlightPicked is
        // called only once rows are there.
        Screens.waitFor("the results", () -> ((RecyclerView) list.findViewById(R.id.available_recycler_view)).getChildCount() > 0);
        // Both the domestic and the international results fragment are handled, so one helper
        // serves both screens.
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof AvailableFragment) ((AvailableFragment) f).onFlightPicked(proposal);
            else if (f instanceof AvailableForeignFragment) ((AvailableForeignFragment) f).onFlightPicked(proposal);
        return Screens.nextStarted(list);
    }

    /** The trip as the main screen's search records it. */
    private UserData trip(int reservationType, int tripType) {
        // The trip type goes to AirTourUtils and UserData, and the reservation type to
        // SharedPrefManager.
        AirTourUtils.getInstance().updateFlightType(reservationType, tripType);
        UserData.getInstance().setTripType(tripType);
        new SharedPrefManager(context).setReservationType(reservationType);
        return UserData.getInstance();
    }

    private UserData trip(int reservationType, String from, String to, boolean rounded) {
        // Round trips are trip type 2, one-way ones type 1.
        UserData user = trip(reservationType, rounded ? 2 : 1);
        user.setOrigin(new City(from, from, reservationType));
        user.setDestination(new City(to, to, reservationType));
        // Departs on this test's Monday; return dates are set by the tests themselves.
        user.setDepartureDate(day(monday));
        return user;
    }

    /** The proposal whose legs are these flights (numbers space-separated). */
    private static FlightProposal find(Searches searches, String flights) {
        for (FlightProposal p : searches.getFlightProposals()) {
            List<String> numbers = new ArrayList<>();
            // Numbers are collected in group and leg order, so the string must list them in that
            // order.
            p.getFlightGroups().forEach(g -> g.getFlightDetails().forEach(d -> numbers.add(d.getFlightNumber())));
            // Only an exact match counts: "TK879" alone doesn't match the round trip "TK879
            // TK878".
            if (String.join(" ", numbers).equals(flights)) return p;
        }
        // A missing proposal fails the test with the numbers that were looked for.
        throw new AssertionError("no " + flights);
    }

    /** The view of the pager's page at this position (its fragment's "flightType" argument, or its order). */
    private static View page(FragmentActivity activity, int position) {
        int index = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments with no view or no arguments are skipped and not counted.
            if (f.getView() == null || f.getArguments() == null) continue;
            // Without a "flightType" argument a fragment's order among the counted ones is used:
            // the third counted fragment answers position 2.
            if (f.getArguments().getInt("flightType", index) == position) return f.getView();
            index++;
        }
        // No fragment matched, for example one not built yet; callers wait on this.
        return null;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Top-level fragments are checked first, then each one's direct children; deeper
            // fragments are not searched.
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments())
                if (type.isInstance(child)) return type.cast(child);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible view hides all its children, so none of their texts are collected.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Blank texts are left out and the rest trimmed, so assertions compare plain words.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0)
            out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
