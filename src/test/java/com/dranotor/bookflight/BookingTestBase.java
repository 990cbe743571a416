package com.dranotor.bookflight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.activities.InvoicePreviewActivity;
import com.dranotor.bookflight.activities.PreviousPassengersActivity;
import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.controller.FlightListProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.TransporterInfo;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Searches;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bookingserver.State;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the booking jobs: the user logged in as the app's log-in leaves it, a flight
 * searched through FlightListProvider and picked as the results screens pick it, then the
 * passenger screen that Buy opens.
 */
public abstract class BookingTestBase extends AppTestBase {
    protected static final String DEMO = "demo@rahbal.example";
    /** Valid national ids (check digit) for typed-in passengers. */
    protected static final String[] NATIONAL_IDS = {"0034567895", "0045678911", "0056789122"};
    protected final Context context = RuntimeEnvironment.getApplication();
    /** A Monday from two days on (every timetable flight used here flies then). */
    protected final LocalDate monday = LocalDate.now().plusDays(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));

    @Before
    public void freshBooking() {
        UserData.reInitialInstance(null);
        FlightController.getOurInstance().setReturnFlight(null);
        EventBus.getDefault().removeAllStickyEvents();
        Constants.FILTER_SEARCH_CLASS_TYPE = 1;
        new SharedPrefManager(context).setPushToken("");
    }

    /** The token prefs as RawRequest.saveLogIn stores them, and the phone the log-in status gives. */
    protected State.User logIn() {
        State.User user = server.state.user(DEMO);
        SharedPrefManager prefs = new SharedPrefManager(context);
        prefs.setToken(server.state.issueToken(user));
        prefs.setTypeToken("bearer");
        prefs.setExpire(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                .format(LocalDate.now().plusDays(14).atStartOfDay().atOffset(ZoneOffset.UTC)));
        prefs.setEmail(user.email);
        prefs.setPassword(user.password);
        prefs.setPhone(user.phone);
        return user;
    }

    /**
     * Searches the one-way trip with FlightListProvider and picks the proposal of the flight number
     * as AvailableFragment (domestic) or AvailableForeignFragment (international) does.
     */
    protected FlightProposal pick(int reservationType, String from, String to, int adults, String flightNumber) {
        new SharedPrefManager(context).setReservationType(reservationType);
        UserData user = UserData.getInstance();
        user.setOrigin(new City(from, from, reservationType));
        user.setDestination(new City(to, to, reservationType));
        user.setDepartureDate(Trips.day(monday));
        user.setRounded(false);
        user.setTripType(1);
        user.setAdult(adults).setChild(0).setInfant(0);
        FlightRequest request = new FlightRequest();
        request.setFlightSearchClassType(Constants.FILTER_SEARCH_CLASS_TYPE);
        Searches answer = Trips.search(context, request, 1);
        FlightProposal proposal = null;
        for (FlightProposal p : answer.getFlightProposals())
            if (flightNumber.equals(p.getFlightGroups().get(0).getFlightDetails().get(0).getFlightNumber())) proposal = p;
        assertNotNull(flightNumber, proposal);

        user.setWentPricings(proposal.getPricing());
        user.setWentTotal(proposal.getTotal());
        FlightController.getOurInstance().setOutBound(proposal);
        TransporterPassengersInfo passengersInfo = new TransporterPassengersInfo(proposal.getPricing().get(0).getTotal());
        TransporterInfo transporterInfo = new TransporterInfo();
        transporterInfo.setAircraftName(proposal.getFlightGroups().get(0).getFlightDetails().get(0).getAircraft());
        transporterInfo.setAirlineCode(proposal.getFlightGroups().get(0).getAirlineCode());
        transporterInfo.setOriginDestinationInformation(request.getOriginDestinationInformations().get(0));
        transporterInfo.setFlightClass(proposal.getFlightGroups().get(0).getClass_());
        transporterInfo.setId(proposal.getId());
        passengersInfo.setTransporterInfo(transporterInfo);
        BookRequest bookRequest = new BookRequest();
        bookRequest.setTransporterPassengersInfoes(passengersInfo);
        bookRequest.setReservationType(reservationType);
        PickedFlight pickedFlight = new PickedFlight();
        pickedFlight.setRequest(bookRequest);
        EventBus.getDefault().postSticky(pickedFlight);
        return proposal;
    }

    /** The screen DetailsFlightActivity's Buy opens when a token is stored. */
    protected PassengerActivity passengers() {
        return Screens.launch(PassengerActivity.class, new Intent(context, PassengerActivity.class));
    }

    /** The invoice of the flight for adults typed in on the passenger screen. */
    protected InvoicePreviewActivity invoice(int reservationType, String from, String to, String flightNumber, int adults) {
        pick(reservationType, from, to, adults, flightNumber);
        PassengerActivity screen = passengers();
        for (int row = 0; row < adults; row++) fill(screen, row, "Pax" + (char) ('A' + row), "Tester", NATIONAL_IDS[row]);
        return advance(screen);
    }

    /** The passenger screen's go-on button, then the invoice it opens, its total shown. */
    protected InvoicePreviewActivity advance(PassengerActivity screen) {
        screen.findViewById(R.id.btn_advance).performClick();
        InvoicePreviewActivity invoice = Screens.open(Screens.nextStarted(screen));
        Screens.waitFor("the invoice total", () -> Screens.texts(invoice).contains(invoice.getString(R.string.sum_str).trim()));
        return invoice;
    }

    /** The invoice's buy button and the option of the buy dialog. */
    protected static void buy(InvoicePreviewActivity invoice, int option) {
        invoice.findViewById(R.id.btnInvoiceBuy).performClick();
        dialog("پرداخت از اعتبار حساب").findViewById(option).performClick();
    }

    /** Row 1 filled with the first saved passenger, picked on the screen its button opens. */
    protected void pickSaved(PassengerActivity screen) {
        pickSaved(screen, 0, "Reza");
    }

    /** Row 1 filled with the saved passenger at the position, whose English first name is given. */
    protected static void pickSaved(PassengerActivity screen, int position, String firstName) {
        screen.layoutManager.findViewByPosition(0).findViewById(R.id.button_formerly_passenger).performClick();
        Intent pick = Screens.nextStarted(screen);
        PreviousPassengersActivity saved = Screens.open(pick);
        RecyclerView list = saved.findViewById(R.id.passengersRecycler);
        Screens.waitFor("the saved passengers", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(saved).getResultIntent());
        Screens.waitFor("the picked passenger's row", () -> firstName.equals(
                ((TextView) screen.layoutManager.findViewByPosition(0).findViewById(R.id.fname)).getText().toString()));
    }

    /** Types a passenger row as the user does: names, gender, national id and Persian birth date. */
    protected void fill(PassengerActivity screen, int row, String first, String last, String nationalId) {
        View item = screen.layoutManager.findViewByPosition(row);
        type(item, R.id.edit_text_persian_name, "مسافر");
        type(item, R.id.edit_text_persian_family, "آزمون");
        type(item, R.id.fname, first);
        type(item, R.id.lname, last);
        item.findViewById(R.id.button22).performClick();
        type(item, R.id.code, nationalId);
        type(item, R.id.year, "65");
        type(item, R.id.month, "01");
        type(item, R.id.day, "15");
        // Leaving the day field builds the birth date from its three parts.
        screen.findViewById(R.id.phone).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View parent, int id, String text) {
        View field = parent.findViewById(id);
        field.requestFocus();
        ((TextView) field).setText(text);
    }

    /** The dialog shown last, once it shows the text. */
    protected static Dialog dialog(String text) {
        Dialog[] shown = new Dialog[1];
        Screens.waitFor("a dialog showing " + text, () -> (shown[0] = ShadowDialog.getLatestDialog()) != null
                && shown[0].isShowing() && texts(shown[0].getWindow().getDecorView()).contains(text));
        return shown[0];
    }

    /** The texts of the visible text views under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0)
            out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
