/*
 * Drives the held-bookings screens, the balance call, the low-credit charge and the hotel and
 * flight tickets screen through Robolectric against `server`, checking both the views and the
 * server's state. Each test sets up a user and bookings directly in server.state, opens screens
 * from the main menu or with Screens.launch, and waits on views with Screens.waitFor.
 * aHeldBookingOpened leaves one booking's details showing for the tests that need them.
 * answerWhenLeft holds a server reply until a screen has been destroyed. Main-looper time is moved
 * on explicitly so the countdown can be checked to the second.
 */
package com.dranotor.bookflight.aftersale;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.Screens;
import com.dranotor.bookflight.activities.AfterPayment;
import com.dranotor.bookflight.activities.HotelFlightBooks.FlightTicketFragment;
import com.dranotor.bookflight.activities.HotelFlightBooks.Hotel_FlightTicketsActivity;
import com.dranotor.bookflight.activities.InvoicePreviewActivity;
import com.dranotor.bookflight.activities.TempBooks.CurrentTempActivity;
import com.dranotor.bookflight.activities.TempBooks.ListOfTempsActivity;
import com.dranotor.bookflight.controller.BalanceProvider;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.dialogs.LowCreditDialogueBuilder;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.balance.BalanceResultObject;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.rest.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import activity.MainActivity;
import bookingserver.BookingServer.Reply;
import bookingserver.Bookings;
import bookingserver.State;

import static com.dranotor.bookflight.aftersale.AfterSaleTest.row;
import static com.dranotor.bookflight.aftersale.AfterSaleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Held bookings, the balance and its charge, and the hotel and flight tickets screen. */
@RunWith(RobolectricTestRunner.class)
public class HeldBookingAndBalanceTest extends AfterSaleTestBase {

    /** A charge of the credit that went to the bank earlier does not keep the paid held booking from its tickets. */
    @Test
    public void aHeldBookingOpensWithItsPassengersItineraryAndCountdownAndIsPaidByCredit() {
        MainActivity main = startApp();
        State.User user = logIn();
        // A balance of 100,000,000 is enough for the credit buy below, and the last assertion
        // expects exactly 59,000,000 to be taken from it.
        user.balance = 100000000;
        // The booking held first is the one paid later, so its server entry is kept to check the
        // payment and tickets on the server side.
        String requestId = hold(flight(2, "DXB", "IKA", "FZ8250", 1), "Reza Ahmadi");
        Bookings.Booking booking = server.state.bookings.find(requestId);
        // A second hold that returns three days later; its expiry moves to 30 minutes from now, so
        // its countdown cannot be mistaken for the first booking's ': 02' hours.
        String roundTrip = hold(flight(2, "IKA", "DXB", "IR657", 1, day.plusDays(3)), "Sara Ahmadi");
        server.state.bookings.find(roundTrip).expires = LocalDateTime.now().plusMinutes(30);
        // The charge flag is set before paying, so the credit buy below must still reach its
        // tickets with the flag set.
        new SharedPrefManager(app).setIsCharge(true);

        // A held round trip is listed by its legs; opened and left first, the booking opened next counts
        // down alone, at the real rate.
        ListOfTempsActivity held = fromMenu(main, R.id.main_hub_held_bookings);
        RecyclerView list = held.findViewById(R.id.tempBooksRecyclerview);
        // The list must hold both bookings before any row is read.
        Screens.waitFor("the held bookings", () -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the second hold, so the list puts the later hold first; its three labels are
        // compared as one list so a mismatch shows all of them.
        assertEquals(List.of("تهران", "دبی", "رفت و برگشت"), List.of(text(row(list, 0), R.id.txtOrigin),
                text(row(list, 0), R.id.txtDestination), text(row(list, 0), R.id.txtOneWay_twoWay)));
        // Opening the other booking and backing out starts its timer first, so the next booking
        // opened shows whether an earlier timer keeps writing into the shared countdown views.
        row(list, 0).performClick();
        Screens.waitFor("the other countdown", () -> text(held.getWindow().getDecorView(), R.id.txtHour).startsWith(":"));
        held.onBackPressed();
        assertEquals(booking.reference, text(row(list, 1), R.id.txtReserve_number));
        row(list, 1).performClick();
        View hour = held.findViewById(R.id.txtHour);
        // The countdown counts as started once the hour text begins with ':'; the first booking
        // then shows 2 hours 59 minutes from the expiry hold gave it.
        Screens.waitFor("the countdown", () -> text(held.getWindow().getDecorView(), R.id.txtHour).startsWith(":"));
        assertEquals(": 02", text(hour.getRootView(), R.id.txtHour));
        assertEquals(": 59", text(hour.getRootView(), R.id.txtMinute));
        long left = secondsLeft(hour.getRootView());
        // With the main looper paused, idleFor moves the clock by exactly 10 seconds, so a drop of
        // exactly 10 (for example 10770 to 10760) means one tick a second and no second timer
        // running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(left - 10, secondsLeft(hour.getRootView()));
        // The shown total is 5,900,000, while the balance below falls by 59,000,000, ten times the
        // shown figure.
        assertEquals("5,900,000 تومان", text(hour.getRootView(), R.id.txtTotalCount));
        assertTrue(Screens.texts(held).containsAll(List.of("Reza Ahmadi", "DXB", "IKA", "مسافرین پرواز", "مسیرهای پروازی")));

        held.findViewById(R.id.btnCreditPay).performClick();
        // The credit pay starts AfterPayment, which is opened here so it can finish the purchase
        // and the server can add the booking's tickets.
        AfterPayment afterPayment = Screens.open(Screens.nextStarted(held));
        Screens.waitFor("the tickets", () -> !booking.tickets.isEmpty());
        assertTrue(booking.paid);
        assertEquals(100000000 - 59000000, user.balance);
        // AfterPayment's next Intent ends in /flight/showticketapp/ plus this booking's request
        // id, so it opens the tickets for this booking.
        assertTrue(Screens.nextStarted(afterPayment).getDataString().endsWith("/flight/showticketapp/" + requestId));
    }

    /** With the log-in lapsed, the held bookings list shows after the log-in is renewed, and so does the credit buy's payment. */
    @Test
    public void aLapsedLogInIsRenewedForTheHeldBookingsListAndTheCreditBuy() {
        MainActivity main = startApp();
        logIn().balance = 100000000;
        Bookings.Booking booking = server.state.bookings.find(hold(flight(2, "DXB", "IKA", "FZ8250", 1), "Reza Ahmadi"));
        // The log-in lapses after the hold, so the list request is the first call made with the
        // expired session.
        lapseLogIn();

        ListOfTempsActivity held = fromMenu(main, R.id.main_hub_held_bookings);
        // A lapsed session must not close the list screen; it stays open while the log-in is
        // renewed.
        assertFalse("the held bookings screen closed", held.isFinishing());
        RecyclerView list = held.findViewById(R.id.tempBooksRecyclerview);
        Screens.waitFor("the held booking", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(booking.reference, text(row(list, 0), R.id.txtReserve_number));
        row(list, 0).performClick();
        Screens.waitFor("the countdown", () -> text(held.getWindow().getDecorView(), R.id.txtHour).startsWith(":"));
        // The log-in lapses a second time on the details screen, so the credit buy itself must
        // renew it before booking.
        lapseLogIn();
        held.findViewById(R.id.btnCreditPay).performClick();
        Screens.open(Screens.nextStarted(held));
        Screens.waitFor("the tickets", () -> !booking.tickets.isEmpty());
        assertTrue(booking.paid);
    }

    /** A held booking's buy, then the held bookings list, answered with an error after the screen has gone, show nothing and do not crash. */
    @Test
    public void errorsAnsweredAfterTheHeldBookingScreensHaveGoneAreDropped() {
        ActivityController<ListOfTempsActivity> controller = aHeldBookingOpened();
        // The book request is sent by the pay click, and the activity is destroyed before the held
        // 500 comes back.
        answerWhenLeft("/api/flight/book", () -> {
            controller.get().findViewById(R.id.btnCreditPay).performClick();
            controller.pause().stop().destroy();
        });
        // A list screen is built and destroyed at once, so its reserves request is still running
        // when the 500 arrives.
        answerWhenLeft("/api/UserData/myreserves",
                () -> Robolectric.buildActivity(ListOfTempsActivity.class).setup().pause().stop().destroy());
    }

    /** Logged in, one booking held, and the held bookings screen showing it with its countdown. */
    private ActivityController<ListOfTempsActivity> aHeldBookingOpened() {
        startApp();
        logIn();
        hold(flight(2, "DXB", "IKA", "FZ8250", 1), "Reza Ahmadi");
        // setup() takes the screen to resumed, which sends the reserves request whose single row
        // is waited for below.
        ActivityController<ListOfTempsActivity> controller = Robolectric.buildActivity(ListOfTempsActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.tempBooksRecyclerview);
        Screens.waitFor("the held booking", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // The details count as shown once the hour field is filled, so callers get a live
        // countdown.
        Screens.waitFor("the countdown", () -> text(controller.get().getWindow().getDecorView(), R.id.txtHour).startsWith(":"));
        return controller;
    }

    /** Holds the path's reply until the screen has gone, then answers 500 and expects no toast. */
    private void answerWhenLeft(String path, Runnable leave) {
        // The latch is released only after the screen has gone.
        CountDownLatch left = new CountDownLatch(1);
        // answered records that the handler really replied, so the wait below cannot pass before
        // the request is made.
        AtomicBoolean answered = new AtomicBoolean();
        // The handler is registered before leave runs, so the request sent while leaving is the
        // one held; it blocks on the latch, so the reply waits until the screen is destroyed.
        server.on(path, request -> {
            left.await();
            answered.set(true);
            return Reply.status(500);
        });
        leave.run();
        // Released only after leave.run returns; released earlier, the 500 could reach a live
        // screen.
        left.countDown();
        // Waits both for the reply and for OkHttp to have no running calls, so the client's
        // callback has finished before the toast check.
        Screens.waitFor("the error", () -> answered.get() && ApiClient.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertNull(ShadowToast.getLatestToast());
    }

    /** A held booking left open while the app was away comes back as the list of held bookings. */
    @Test
    public void aHeldBookingOpenWhenTheAppLeavesReturnsToTheList() {
        ActivityController<ListOfTempsActivity> controller = aHeldBookingOpened();
        ListOfTempsActivity held = controller.get();
        // Takes the same instance through the full lifecycle back to resumed; the list with the
        // reserves title must show afterwards, not the booking details.
        controller.pause().stop().restart().start().resume();
        assertTrue(held.findViewById(R.id.tempBooksRecyclerview).isShown());
        assertEquals(held.getString(R.string.my_reserves), text(held.findViewById(R.id.temp_book_toolbar), R.id.title));
    }

    /**
     * The countdown runs to the expiry as a 24-hour time (12:30 is half past noon), in the screen
     * the TBS dialog opens; paying through the bank leaves the booking held and unpaid.
     */
    @Test
    public void theCountdownRunsToTheHeldBookingsExpiryAndTheBankLeavesItUnpaid() throws Exception {
        startApp();
        logIn();
        String requestId = hold(flight(2, "DXB", "IKA", "FZ8250", 1), "Reza Ahmadi");
        // 12:30 tomorrow is between 12 and 36 hours away, depending on the time now. At 10:00 it
        // gives 26 hours 30 minutes, so the hour field must read 12:30 as half past noon.
        LocalDateTime expires = LocalDate.now().plusDays(1).atTime(12, 30);
        server.state.bookings.find(requestId).expires = expires;

        CurrentTempActivity current = Screens.launch(CurrentTempActivity.class,
                new Intent(app, CurrentTempActivity.class).putExtra("Request_Id", requestId));
        View root = current.getWindow().getDecorView();
        Screens.waitFor("the countdown", () -> text(root, R.id.txtHour).startsWith(":"));
        // Hours and minutes are read after their ': ' prefix, so ': 23' and ': 30' give 23*60+30 =
        // 1410 minutes.
        long shown = Long.parseLong(text(root, R.id.txtHour).substring(2)) * 60 + Long.parseLong(text(root, R.id.txtMinute).substring(2));
        long left = Duration.between(LocalDateTime.now(), expires).toMinutes();
        // One minute of slack covers the clock moving between the screen's reading and this one,
        // and the truncation in toMinutes.
        assertTrue(shown + " minutes shown, " + left + " left", Math.abs(shown - left) <= 1);

        current.findViewById(R.id.btnCashPay).performClick();
        // The next Intent is the bank page; its text must report that the payment was not done,
        // and the booking must stay unpaid on the server.
        String bank = page(Screens.nextStarted(current));
        assertTrue(bank, bank.contains("انجام نشد"));
        assertFalse(server.state.bookings.find(requestId).paid);
    }

    /** The balance call, and the low-credit dialog's charge: the bank page of the amount answers unpaid, and AfterPayment then issues nothing. */
    @Test
    public void theBalanceIsTheStandInsAndAChargeGoesToTheBank() throws Exception {
        startApp();
        State.User user = logIn();
        // A one-slot array lets the anonymous listener hand its result back to the test.
        BalanceResultObject[] balance = new BalanceResultObject[1];
        // The listener is set on one BalanceProvider and the call is made on another, so the
        // result arrives only because the listener is held across instances.
        new BalanceProvider().setListener(new BalanceProvider.BalanceListener() {
            public void onBalanceSuccess(BalanceResultObject result) {
                balance[0] = result;
            }

            public void onBalanceFailed(String error) {
            }

            public void onBalanceControllerUnauthorizedUser(String unauthorizedMessage) {
            }
        });
        new BalanceProvider().balanceAction(app);
        Screens.waitFor("the balance", () -> balance[0] != null);
        // 50,000,000 is the logged-in user's balance in server state, which is checked again,
        // unchanged, after the charge.
        assertEquals(50000000, balance[0].getUserAccountBalance());

        FlightProposal proposal = flight(1, "THR", "IFN", "IR211", 1);
        // The outbound flight and a sticky PickedFlight are put in place before launch, for the
        // invoice screen to build from.
        FlightController.getOurInstance().setOutBound(proposal);
        PickedFlight picked = new PickedFlight();
        picked.setRequest(request(proposal, "Reza Ahmadi"));
        EventBus.getDefault().postSticky(picked);
        InvoicePreviewActivity invoice = Screens.launch(InvoicePreviewActivity.class, new Intent(app, InvoicePreviewActivity.class));
        // The low-credit dialog is built over the invoice, with the invoice as its listener;
        // pressing its charge button starts the bank page.
        LowCreditDialogueBuilder lowCredit = new LowCreditDialogueBuilder(invoice);
        lowCredit.setOnLowCreditDialogueListener(invoice);
        lowCredit.show();
        lowCredit.findViewById(R.id.btnChargeCredit).performClick();
        String bank = page(Screens.nextStarted(invoice));
        assertTrue(bank, bank.contains("پرداخت 1700000 ریال انجام نشد"));
        // A charge the bank page reports as not done leaves the server balance unchanged.
        assertEquals(50000000, user.balance);

        AfterPayment afterPayment = Screens.launch(AfterPayment.class, new Intent(app, AfterPayment.class));
        // AfterPayment launched with an empty Intent goes straight to MainActivity and sends no
        // completeissueticket request.
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(afterPayment).getComponent().getClassName());
        assertFalse(server.requests().contains("/api/flight/completeissueticket"));
        // Sticky events outlive the test, so they are cleared to keep this PickedFlight from
        // reaching later screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Stores a log-in expiry of yesterday, as a lapsed session leaves it. */
    private void lapseLogIn() {
        // Writes the expiry in a 'GMT' date pattern with Locale.US day and month names, set to
        // midnight UTC yesterday, so any later check finds it past.
        new SharedPrefManager(app).setExpire(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
                .format(LocalDate.now().minusDays(1).atStartOfDay().atOffset(ZoneOffset.UTC)));
    }

    private static long secondsLeft(View countdown) {
        // Hour and minute texts carry a two-character ': ' prefix and seconds carry none, so ':
        // 02', ': 59' and '30' give 7200+3540+30 = 10770.
        return Long.parseLong(text(countdown, R.id.txtHour).substring(2)) * 3600
                + Long.parseLong(text(countdown, R.id.txtMinute).substring(2)) * 60 + Long.parseLong(text(countdown, R.id.txtSecond));
    }

    /**
     * The hotel tickets menu item exists but is hidden while BuildConfig.hasHotel is false. Opened
     * through the menu anyway, the screen shows the flight tab first and the hotel tab second,
     * with the flight tickets fragment loaded.
     */
    @Test
    public void hotelTicketsStayBehindHasHotelWithTheirTwoTabs() {
        MainActivity main = startApp();
        assertFalse(BuildConfig.hasHotel);
        assertFalse(((Toolbar) main.findViewById(R.id.main_hub_toolbar)).getMenu().findItem(R.id.main_hub_hotel_tickets).isVisible());
        Hotel_FlightTicketsActivity tickets = fromMenu(main, R.id.main_hub_hotel_tickets);
        TabLayout tabs = tickets.findViewById(R.id.tab_hotel_flight);
        assertEquals(2, tabs.getTabCount());
        assertEquals(tickets.getString(R.string.flight_tickets_tab), tabs.getTabAt(0).getText().toString());
        assertEquals(tickets.getString(R.string.hotel_tickets_tab), tabs.getTabAt(1).getText().toString());
        assertTrue(tickets.getSupportFragmentManager().getFragments().get(0) instanceof FlightTicketFragment);
    }
}
