/*
 * Checks FlightAdapter under Robolectric by parsing a few domestic proposals from a compact text
 * form, binding the adapter to a RecyclerView, and reading each laid-out row's departure time
 * after every sort or filter call. A listener on the adapter records each picked proposal and each
 * visibility it reports for the empty-results message, so taps and empty filters can be checked.
 * Each test gets a fresh adapter and list from the @Before method, built after UserData is reset
 * and the airline names are stored. The last test drives FlightListController's static
 * analyzeFlightList with a listener set through FlightListProvider.
 */
package com.dranotor.bookflight;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.controller.FlightListController;
import com.dranotor.bookflight.controller.FlightListProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.models.domesticcities.DomesticAirlineName;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import adapters.FlightAdapter;
import bookingserver.Data;

import static org.junit.Assert.assertEquals;

/**
 * The rules the domestic results rest on: FlightAdapter's sort and filter (rows named by their
 * departure time), which flight a tap picks, and how FlightListController routes an answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {
    /**
     * Proposals passed to onFlightPicked, in tap order.
     */
    private final List<FlightProposal> picked = new ArrayList<>();
    /**
     * Visibility values passed to onZeroFilteredItems; the tests read only the last one.
     */
    private final List<Integer> emptyMessage = new ArrayList<>();
    private FlightAdapter adapter;
    private RecyclerView list;

    @Before
    public void results() {
        // Starts every test from a fresh UserData so state from an earlier test cannot leak in.
        UserData.reInitialInstance(null);
        // The airline names the splash stores (the rows read them once a process).
        new SharedPrefManager(RuntimeEnvironment.getApplication()).setDomesticAirlineNamesList(new Gson().fromJson(
                new Data().domesticAirlines, new TypeToken<List<HashMap<String, String>>>() {
                }.getType()));
        // Comes after the names are stored, since the rows read them through this instance.
        DomesticAirlineName.getInstance(RuntimeEnvironment.getApplication());
        // departure, airline, charter, class name, adult price (Rial)
        List<FlightProposal> available = proposals(
                "04:00 IR ایران-ایر false اکونومی 1000000",
                "12:00 W5 ماهان true بیزنس 2000000",
                "18:00 EP آسمان false اکونومی 1500000",
                "03:59 IR ایران-ایر false فرست-کلاس 3000000");
        // The second list holds the full flights: the sort tests show its 10:00 row after every
        // available one, and showAvailable removes it.
        adapter = new FlightAdapter(RuntimeEnvironment.getApplication(), available,
                new ArrayList<>(proposals("10:00 ZV زاگرس false اکونومی 900000")));
        adapter.setListener(new FlightAdapter.FlightChooseListener() {
            @Override
            public void onFlightPicked(FlightProposal proposal) {
                picked.add(proposal);
            }

            @Override
            public void onZeroFilteredItems(int visibility) {
                emptyMessage.add(visibility);
            }
        });
        // A real RecyclerView with a linear layout manager, so rows() and row() can read bound
        // child views once SearchForm.tall lays the list out.
        list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
    }

    @Test
    public void sortsByTimeOrPriceWithFullFlightsLastAndShowAvailableDropsThem() {
        // Available flights by departure, 03:59 before 04:00, then the full ZV flight last.
        adapter.sortOnTime();
        assertEquals(Arrays.asList("03:59", "04:00", "12:00", "18:00", "10:00"), rows());
        // By adult price: 1,000,000 (04:00), 1,500,000 (18:00), 2,000,000 (12:00), 3,000,000
        // (03:59) Rial, with the full flight still last.
        adapter.sortOnCost();
        assertEquals(Arrays.asList("04:00", "18:00", "12:00", "03:59", "10:00"), rows());
        // Keeps the cost order and drops only the full 10:00 row.
        adapter.showAvailable();
        assertEquals(Arrays.asList("04:00", "18:00", "12:00", "03:59"), rows());
    }

    @Test
    public void filtersKeepWhatTheirLabelsSayAndClearingRestores() {
        // Time order makes each expected list below read in departure order.
        adapter.sortOnTime();
        FilterAirlineRow iranAir = iranAir();
        adapter.filterBasedOnAirlines(iranAir, true);
        assertEquals(Arrays.asList("03:59", "04:00"), rows());
        adapter.filterBasedOnAirlines(iranAir, false);
        // Only the 12:00 W5 proposal has IsCharter true.
        adapter.filterBasedOnCharter(true);
        assertEquals(Arrays.asList("12:00"), rows());
        adapter.filterBasedOnCharter(false);
        // System means not charter; the full ZV flight is also not charter yet is not shown, so
        // these filters work on the available rows only.
        adapter.filterBasedOnSystem(true);
        assertEquals(Arrays.asList("03:59", "04:00", "18:00"), rows());
        adapter.filterBasedOnSystem(false);
        // Class is Y on every proposal, so only the class name tells these apart: 04:00 and 18:00
        // are economy, 12:00 business, 03:59 first class.
        adapter.filterBasedOnEconomy(true);
        assertEquals(Arrays.asList("04:00", "18:00"), rows());
        adapter.filterBasedOnEconomy(false);
        adapter.filterBasedOnFirstClass(true);
        assertEquals(Arrays.asList("03:59"), rows());
        adapter.filterBasedOnFirstClass(false);
        // Morning is 04:00 to 12:00, afternoon 12:00 to 18:00 (both ends in), night 18:00 to 04:00.
        adapter.filterBasedOnMorningTimeChecked(true);
        assertEquals(Arrays.asList("04:00", "12:00"), rows());
        adapter.filterBasedOnMorningTimeChecked(false);
        adapter.filterBasedOnAfterNoonTimeChecked(true);
        assertEquals(Arrays.asList("12:00", "18:00"), rows());
        adapter.filterBasedOnAfterNoonTimeChecked(false);
        adapter.filterBasedOnNightTimeChecked(true);
        // 03:59 and 04:00 both count as night, so 04:00 sits in both morning and night.
        assertEquals(Arrays.asList("03:59", "04:00", "18:00"), rows());
        adapter.filterBasedOnNightTimeChecked(false);
        // Price bounds are Toman (Rial / 10), both included.
        adapter.filterBasedOnPrice(150000, 200000);
        // 150,000..200,000 Toman is 1,500,000..2,000,000 Rial, which keeps the 18:00 and 12:00
        // rows, each at a bound.
        assertEquals(Arrays.asList("12:00", "18:00"), rows());
        adapter.filterBasedOnBusinessClass(true);
        // The business row (200,000 Toman) lies outside 50,000..100,000, so nothing is left and
        // the listener is told to show the empty message.
        adapter.filterBasedOnPrice(50000, 100000);
        assertEquals(View.VISIBLE, (int) emptyMessage.get(emptyMessage.size() - 1));
        // Together with updateDataSet on the adapter's own data set, clearing brings back all five
        // rows in time order, the full flight included.
        adapter.clearFilters();
        adapter.updateDataSet(adapter.getDataSet());
        assertEquals(Arrays.asList("03:59", "04:00", "12:00", "18:00", "10:00"), rows());
    }

    /** Two boxes of one kind add up, within what the other kinds kept; a filter that keeps nothing clears the rows. */
    @Test
    public void filtersOfOneKindAddUpWithinTheOthers() {
        adapter.sortOnTime();
        adapter.filterBasedOnEconomy(true);
        adapter.filterBasedOnBusinessClass(true);
        // Economy rows come first in time order, then the business row after them, so a second box
        // of the same kind adds rows instead of narrowing.
        assertEquals(Arrays.asList("04:00", "18:00", "12:00"), rows());
        adapter.filterBasedOnBusinessClass(false);
        adapter.filterBasedOnMorningTimeChecked(true);
        adapter.filterBasedOnAfterNoonTimeChecked(true);
        // The time boxes act within the economy rows: morning keeps 04:00, afternoon 18:00; the
        // 12:00 business row is no longer there to match.
        assertEquals(Arrays.asList("04:00", "18:00"), rows());
        adapter.filterBasedOnMorningTimeChecked(false);
        adapter.filterBasedOnAfterNoonTimeChecked(false);
        adapter.filterBasedOnNightTimeChecked(true);
        // Night within economy keeps 04:00 and 18:00, the same pair as morning plus afternoon.
        assertEquals(Arrays.asList("04:00", "18:00"), rows());
        adapter.filterBasedOnNightTimeChecked(false);
        adapter.filterBasedOnEconomy(false);
        adapter.filterBasedOnCharter(true);
        adapter.filterBasedOnFirstClass(true);
        // Charter keeps only the business 12:00 row, and first class finds nothing within it, so
        // the list is empty.
        assertEquals(Arrays.asList(), rows());
    }

    /** A filter that keeps nothing leaves nothing for the later ones to fill from all flights. */
    @Test
    public void aFilterThatKeepsNothingLeavesTheLaterFiltersNothing() {
        adapter.sortOnTime();
        FilterAirlineRow iranAir = iranAir();
        // Iran Air flies no charter here, so economy has nothing to narrow.
        adapter.filterBasedOnAirlines(iranAir, true);
        adapter.filterBasedOnCharter(true);
        adapter.filterBasedOnEconomy(true);
        // Economy narrows the empty charter result, so it stays empty instead of falling back to
        // all flights.
        assertEquals(Arrays.asList(), rows());
        assertEquals(View.VISIBLE, (int) emptyMessage.get(emptyMessage.size() - 1));
    }

    @Test
    public void aTapPicksTheFlightOnItsRowAfterAFilteredSort() {
        adapter.sortOnTime();
        adapter.filterBasedOnSystem(true);
        // Re-sorting keeps the System filter: 04:00, 18:00, 03:59 by price.
        adapter.sortOnCost();
        // Row 0 is the cheapest filtered flight, so the 04:00 proposal is picked.
        row(0).performClick();
        // The filter taken off again: the rows keep the sorted filtered order.
        adapter.filterBasedOnSystem(false);
        // With the filter off, the shown rows are the three filtered ones in cost order plus the
        // full flight, so row 1 is 18:00.
        assertEquals(Arrays.asList("04:00", "18:00", "03:59", "10:00"), rows());
        row(1).performClick();
        // Each tap picks the proposal on the clicked row, not the one at that index of the list
        // given to the adapter, which for index 1 would be 12:00.
        assertEquals("04:00 18:00", time(picked.get(0)) + " " + time(picked.get(1)));
    }

    @Test
    public void anAnswerWithAnErrorMessageGoesToTheErrorCallback() {
        List<String> calls = new ArrayList<>();
        FlightListProvider provider = new FlightListProvider();
        // With no listener, the analyze call below must return without any callback; calls stays
        // empty for it.
        provider.setListener(null);
        Searches failed = new Searches();
        failed.setErrorMessage("مبدا، مقصد یا تاریخ پرواز نادرست است.");
        FlightListController.analyzeFlightList(failed);
        // The static controller reaches this listener although the provider is never passed to it.
        provider.setListener(new FlightListProvider.FlightListListener() {
            @Override
            public void onListHasError(String error) {
                calls.add("error " + error);
            }

            @Override
            public void onFlightServerError() {
                calls.add("server error");
            }

            @Override
            public void onFlightsNotReceived() {
                calls.add("not received");
            }

            @Override
            public void onListSuccess(Searches searches) {
                calls.add("list " + searches.getFlightProposals().size());
            }
        });
        FlightListController.analyzeFlightList(failed);
        Searches none = new Searches();
        none.setFlightProposals(new ArrayList<>());
        // An empty proposal list still reaches onListSuccess with 0 rows, not
        // onFlightsNotReceived.
        FlightListController.analyzeFlightList(none);
        assertEquals(Arrays.asList("error " + failed.getErrorMessage(), "list 0"), calls);
        // Clears the listener so it does not reach later tests through the controller.
        provider.setListener(null);
    }

    /** Iran Air's row of the airline filter, as the filter panel makes it. */
    private static FilterAirlineRow iranAir() {
        FilterAirlineRow iranAir = new FilterAirlineRow();
        iranAir.setAirlineCode("IR");
        iranAir.setAirlineName("ایران ایر");
        return iranAir;
    }

    /**
     * Lays the list out first so the child at the index exists, then returns its clickable flight
     * view.
     */
    private View row(int index) {
        SearchForm.tall(list);
        return list.getChildAt(index).findViewById(R.id.flight);
    }

    /** The departure times of the rows shown. */
    private List<String> rows() {
        SearchForm.tall(list);
        List<String> times = new ArrayList<>();
        // Only laid-out children are read; tall makes every row one of them.
        for (int i = 0; i < list.getChildCount(); i++)
            times.add(((TextView) list.getChildAt(i).findViewById(R.id.text_flightTime)).getText().toString());
        return times;
    }

    private static String time(FlightProposal proposal) {
        // The first group's first detail, whose time proposals() also uses for the row's shown
        // departure.
        return proposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime();
    }

    /** Proposals of one domestic leg from "HH:mm airline-code airline-name charter class-name adult-total". */
    private static List<FlightProposal> proposals(String... flights) {
        StringBuilder json = new StringBuilder("[");
        for (String flight : flights) {
            // Fields are split on single spaces, so names and class names carry '-' where they
            // have spaces.
            String[] f = flight.split(" ");
            // For example "فرست-کلاس" becomes "فرست کلاس".
            String name = f[2].replace('-', ' '), className = f[4].replace('-', ' ');
            // A comma goes before every object but the first, since only "[" is in the builder
            // then; the time fills both Departure and DepartureTime, and the price both Total
            // fields, with no website discount.
            json.append(json.length() > 1 ? "," : "").append("{\"System\":\"").append(f[1]).append("\",\"IsCharter\":").append(f[3])
                    .append(",\"Total\":").append(f[5]).append(",\"Pricing\":[{\"PaxType\":1,\"Total\":").append(f[5])
                    .append(",\"WebsiteDiscount\":0}],\"FlightGroups\":[{\"Departure\":\"2030-01-07T").append(f[0])
                    .append(":00\",\"NumberOfStops\":\"0\",\"AirlineCode\":\"").append(f[1]).append("\",\"AirlineName\":\"").append(name)
                    .append("\",\"ClassTypeName\":\"").append(className).append("\",\"Class\":\"Y\",\"FlightDetails\":[{\"DepartureTime\":\"")
                    .append(f[0]).append("\"}]}]}");
        }
        // A TypeToken for the list type lets Gson build FlightProposal objects straight from the
        // array.
        return new Gson().fromJson(json.append("]").toString(), new TypeToken<List<FlightProposal>>() {
        }.getType());
    }
}
