/*
 * Shared by the after-sale tests. The class itself listens to four providers, and each provider
 * call goes through send(). send clears the one answer field, runs the call, waits until some
 * callback fills answer, and throws when the answer is a String. Every failure callback here
 * stores a String and every success callback an object, so calls must run one at a time, each
 * finished before the next starts. flight() prepares UserData and searches; request() turns a
 * proposal and names into a BookRequest; buy() and hold() send it. The server-side user that
 * logIn() returns shows the balance as the server changes it.
 */
package com.dranotor.bookflight.aftersale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dranotor.bookflight.AppTestBase;
import com.dranotor.bookflight.Screens;
import com.dranotor.bookflight.Trips;
import com.dranotor.bookflight.controller.BookProvider;
import com.dranotor.bookflight.controller.FlightListProvider;
import com.dranotor.bookflight.controller.PnrProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.BookResponse.ResultObject;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.TempBook.TempBookProvider;
import com.dranotor.bookflight.models.TempBook.TempBookResponse;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.bookModel.TransporterInfo;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.pnr.PnrRequest;
import com.dranotor.bookflight.models.pnr.ResultObjectIssue;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.dranotor.bookflight.requests.RawRequest;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import activity.MainActivity;
import bookingserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the after-sale jobs: the demo user logged in through RawRequest, flights
 * searched with FlightListProvider, and purchases and holds made through the app's booking
 * providers (BookProvider and PnrProvider, as AfterPayment issues; TempBookProvider, as the
 * invoice screen holds).
 */
public abstract class AfterSaleTestBase extends AppTestBase implements FlightListProvider.FlightListListener,
        BookProvider.BookListener, PnrProvider.PnrListener, TempBookProvider.OnTemBookListener {
    protected static final String DEMO = "demo@rahbal.example";
    /**
     * The application context is the one every provider call and preference read in this class
     * uses.
     */
    protected final Context app = RuntimeEnvironment.getApplication();
    /** The flights are bought ten days ahead: before every penalty rule's first deadline. */
    protected final LocalDate day = LocalDate.now().plusDays(10);
    /** The last answer a provider gave, or the text of its failure. */
    private Object answer;

    @Before
    public void freshSearch() {
        // The UserData singleton is reset and the static class-type filter set to 1 before each
        // test, so values left by an earlier test don't leak into the search.
        UserData.reInitialInstance(null);
        Constants.FILTER_SEARCH_CLASS_TYPE = 1;
    }

    protected State.User logIn() {
        // RawRequest signs in directly with the demo password, with no screen. The test goes on
        // once the stored token maps to a server user.
        new RawRequest(app, DEMO, "Demo1234").execute();
        SharedPrefManager prefs = new SharedPrefManager(app);
        Screens.waitFor("the log-in", () -> server.state.userForToken(prefs.getToken()) != null);
        // The server's user object is returned rather than a copy of its fields, and tests read
        // its balance after later calls.
        return server.state.user(DEMO);
    }

    /** The proposal of a one-way flight for the adults, from the search the app sends. */
    protected FlightProposal flight(int reservationType, String from, String to, String flightNumber, int adults) {
        return flight(reservationType, from, to, flightNumber, adults, null);
    }

    /** The same, coming back on the day given unless it is null (international: both legs in one). */
    protected FlightProposal flight(int reservationType, String from, String to, String flightNumber, int adults, LocalDate back) {
        // The reservation type is stored in preferences and also given to both cities. Each city
        // uses its code as its name.
        new SharedPrefManager(app).setReservationType(reservationType);
        UserData user = UserData.getInstance();
        user.setOrigin(new City(from, from, reservationType));
        user.setDestination(new City(to, to, reservationType));
        PersianCalendar date = new PersianCalendar();
        // Calendar months start at 0, hence the minus one from LocalDate's month.
        date.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        user.setDepartureDate(date);
        user.setRounded(back != null);
        if (back != null) user.setReturnDate(Trips.day(back));
        // Only adults are searched for; children and infants are set to 0.
        user.setAdult(adults).setChild(0).setInfant(0);
        FlightRequest request = new FlightRequest();
        request.setFlightSearchClassType(Constants.FILTER_SEARCH_CLASS_TYPE);
        new FlightListProvider().setListener(this);
        // Page 1 of the search is asked for. A failed search throws in send before the cast is
        // reached.
        Searches searches = (Searches) send(() -> new FlightListProvider().FlightListAction(app, request, 1));
        // A proposal matches when the first segment of its first flight group has the given flight
        // number. The first match is returned.
        for (FlightProposal proposal : searches.getFlightProposals())
            if (flightNumber.equals(proposal.getFlightGroups().get(0).getFlightDetails().get(0).getFlightNumber()))
                return proposal;
        throw new AssertionError("no " + flightNumber);
    }

    /** The booking request of the proposal for passengers named "first last", priced at its adult fare. */
    protected static BookRequest request(FlightProposal proposal, String... names) {
        TransporterPassengersInfo info = new TransporterPassengersInfo(0);
        List<Passenger> passengers = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Passenger passenger = new Passenger();
            // Each name is split on single spaces and its first two words used, so a name without
            // a space throws.
            passenger.setEnglishFirstName(names[i].split(" ")[0]);
            passenger.setEnglishLastName(names[i].split(" ")[1]);
            // Document numbers follow the passenger index: 0012345670 for the first, 0012345671
            // for the second.
            passenger.setDocumentNumber("00" + (12345670 + i));
            // Every passenger is priced at pricing entry 0 of the proposal.
            passenger.setTotalPrice(proposal.getPricing().get(0).getTotal());
            passengers.add(passenger);
        }
        info.setPassengers(passengers);
        TransporterInfo transporter = new TransporterInfo();
        transporter.setId(proposal.getId());
        transporter.setAirlineCode(proposal.getFlightGroups().get(0).getAirlineCode());
        info.setTransporterInfo(transporter);
        BookRequest request = new BookRequest();
        request.setTransporterPassengersInfoes(info);
        // The reservation type is the first character of the proposal id read as a digit, so an id
        // starting with 1 gives type 1. A non-digit throws NumberFormatException.
        request.setReservationType(Integer.parseInt(proposal.getId().substring(0, 1)));
        // Trip type 1 is used for every request, even when flight() searched with a return day.
        request.setTripType(1);
        return request;
    }

    /** Buys from credit as the buy dialog does and issues as AfterPayment does; returns the request id. */
    protected String buy(FlightProposal proposal, String... names) {
        BookRequest request = request(proposal, names);
        request.setPaymentType(2);
        new BookProvider().setListener(this);
        Object booked = send(() -> new BookProvider().bookAction(app, request));
        // The request id from booking is passed to PnrRequest with an empty second value. The
        // issue answer only matters in that send throws if it is a failure.
        String requestId = ((ResultObject) booked).getRequestId();
        new PnrProvider().setListener(this);
        send(() -> new PnrProvider().PnrAction(app, new PnrRequest(requestId, "")));
        return requestId;
    }

    /** Holds the booking as the invoice screen does; returns its request id. */
    protected String hold(FlightProposal proposal, String... names) {
        BookRequest request = request(proposal, names);
        // Marking the request as just booking sends it to TempBookProvider as a hold without
        // payment.
        request.setJustBooking(true);
        new TempBookProvider().setOnTemBookListener(this);
        Object held = send(() -> new TempBookProvider().setTempBook(app, request));
        return ((TempBookResponse) held).getResultObject().getRequestId();
    }

    private Object send(Runnable call) {
        // answer is cleared first so an answer left by the previous call isn't taken for this one.
        answer = null;
        call.run();
        Screens.waitFor("the answer", () -> answer != null);
        // A String answer is the failure text, or a fixed label naming the step that failed, and
        // becomes the assertion message.
        if (answer instanceof String) throw new AssertionError(answer);
        return answer;
    }

    /** Picks the main screen's menu item and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T fromMenu(MainActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        // The cast to T is unchecked: a wrong expected screen type fails only where the result is
        // used.
        return (T) Screens.open(Screens.nextStarted(main));
    }

    /** Asserts the browser intent opens a page of the stand-in and returns the page. */
    protected String page(Intent browser) throws IOException {
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getData().toString();
        // The assertion passes only when the URL begins with the server's URL, and the URL itself
        // is the message when it doesn't.
        assertNotNull(url, url.startsWith(server.url()) ? url : null);
        try (InputStream in = new URL(url).openStream()) {
            // The page body is read whole and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // The providers' answers

    public void onListSuccess(Searches searches) {
        answer = searches;
    }

    /**
     * A search error's text is stored as is, so send fails with it.
     */
    public void onListHasError(String error) {
        answer = error;
    }

    /**
     * Fixed labels carry the step's name into the assertion message, as these callbacks pass no
     * text.
     */
    public void onFlightServerError() {
        answer = "search: server error";
    }

    public void onFlightsNotReceived() {
        answer = "search: not received";
    }

    public void onBookSuccess(ResultObject bookResponse) {
        answer = bookResponse;
    }

    /**
     * An invalid fare or a changed price counts as a failure here, since buy() expects a booking
     * it can issue directly.
     */
    public void onInvalidFare(Result bookResponse) {
        answer = "invalid fare";
    }

    public void onBookFailed(String error) {
        answer = error;
    }

    public void onRestartBooking(String errorCode) {
        answer = "restart " + errorCode;
    }

    public void onBookChangePrice(Result priceChangeResponse) {
        answer = "price changed";
    }

    /**
     * Low credit, a refused log-in and a timeout all pass their message on as the failure text.
     */
    public void onLowCredit(String error) {
        answer = error;
    }

    public void onUnauthorizedUser(String message) {
        answer = message;
    }

    public void onBookTimeout(String timeoutMessage) {
        answer = timeoutMessage;
    }

    public void onParsingErrorException() {
        answer = "parsing error";
    }

    /**
     * The issued list is the success answer of the issue step, which buy() discards.
     */
    public void onPnrSuccess(List<ResultObjectIssue> issued) {
        answer = issued;
    }

    public void onPnrFailed(String error) {
        answer = error;
    }

    public void onTempBookSuccess(TempBookResponse response) {
        answer = response;
    }

    /**
     * Hold failures follow the same rule: fixed label or given text, both ending the wait as
     * failures.
     */
    public void onTempBookServerError() {
        answer = "hold: server error";
    }

    public void onTempBookFailure(String failureMessage) {
        answer = failureMessage;
    }
}
