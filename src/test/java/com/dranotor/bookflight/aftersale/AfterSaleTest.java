/*
 * Robolectric tests of the after-sale screens: tickets, a ticket's detail and page, refunds and
 * transactions. Each test logs the demo user in and buys through the providers of
 * AfterSaleTestBase, then opens a screen from the main screen's menu. The rows it shows are
 * compared with the test server's records in server.state. Paging is checked by counting a path in
 * server.requests(): a list of ten takes one request, so one page holds ten rows. Money is checked
 * from the 50000000 starting balance: the shown toman amounts are the server's rial amounts
 * divided by ten. Rows are read through row(), which scrolls to a position and waits for its
 * holder, and through text(), which trims.
 */
package com.dranotor.bookflight.aftersale;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.Screens;
import com.dranotor.bookflight.activities.MyTicketDetail;
import com.dranotor.bookflight.activities.MyTransaction.TransactionsActivity;
import com.dranotor.bookflight.activities.Refund.RefundActivity;
import com.dranotor.bookflight.activities.TicketsActivity;
import com.dranotor.bookflight.controller.TicketProvider;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.models.ticket.TicketResponse;
import com.google.gson.Gson;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import activity.MainActivity;
import bookingserver.Bookings;
import bookingserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tickets and a ticket's detail, refund, and transactions, from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest extends AfterSaleTestBase {

    /**
     * Twelve tickets on ten-row pages need two requests: ten rows, then two.
     */
    @Test
    public void myTicketsListTwelveTicketsOnTwoPagesAndATicketShowsItsPageAndPassengers() throws Exception {
        MainActivity main = startApp();
        logIn();
        // Six purchases use the first flight number and five the second, so the two flights'
        // prices both appear in the balance.
        for (int i = 0; i < 11; i++) buy(flight(1, "THR", "IFN", i < 6 ? "IR211" : "W51061", 1), "Ali Karimi");
        // This last purchase is the newest, so it is expected in row 0.
        String requestId = buy(flight(1, "THR", "MHD", "IR401", 2), "Reza Ahmadi", "Sara Ahmadi");

        TicketsActivity tickets = fromMenu(main, R.id.main_hub_my_tickets);
        RecyclerView list = tickets.findViewById(R.id.recycler_my_tickets);
        Screens.waitFor("two pages", () -> list.getAdapter().getItemCount() == 12);
        assertEquals(2, Collections.frequency(server.requests(), "/api/userdata/usertickets"));
        View newest = row(list, 0);
        assertEquals("تهران", text(newest, R.id.text_src));
        assertEquals("مشهد", text(newest, R.id.text_des));
        assertEquals("05:45", text(newest, R.id.text_src_time));
        PersianCalendar departure = new PersianCalendar();
        // Calendar months start at 0, hence the minus one from LocalDate's month. The short
        // Persian date is compared with the row's text.
        departure.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        assertEquals(departure.getPersianShortDateString(), text(newest, R.id.txtDepartureTime));
        // The row shows the whole booking's price in rials with grouping commas.
        assertEquals("5,020,000 ریال", text(newest, R.id.price));

        // A ticket row starts a browser intent. page() fetches it from the server, and it must
        // hold the PNR and the second passenger's name followed by that passenger's ticket number.
        newest.performClick();
        String page = page(Screens.nextStarted(tickets));
        Bookings.UserTicket ticket = server.state.bookings.find(requestId).tickets.get(0);
        assertTrue(page, page.contains(ticket.pnr) && page.contains("Sara Ahmadi " + ticket.numbers.get(1).ticketNumber));

        // MyTicketDetail reads its ticket as JSON from the "TicketDetail" extra, here the first
        // entity TicketProvider returns.
        Intent toDetail = new Intent(app, MyTicketDetail.class).putExtra("TicketDetail", new Gson().toJson(newestTicket()));
        MyTicketDetail detail = Screens.launch(MyTicketDetail.class, toDetail);
        RecyclerView passengers = detail.findViewById(R.id.passengers);
        assertEquals(2, passengers.getAdapter().getItemCount());
        // The shown name has two spaces between first and last name, and is asserted as it is.
        assertEquals("Sara  Ahmadi", text(row(passengers, 1), R.id.namePassenger));
        assertEquals("تهران", ((TextView) detail.findViewById(R.id.text_src)).getText().toString());
    }

    /** Lists that end exactly on the page size are one page: no loading row, no further page asked. */
    @Test
    public void listsOfExactlyOnePageEndWithoutALoadingRow() {
        MainActivity main = startApp();
        logIn();
        // Ten purchases also make ten transactions, so both lists land exactly on one page.
        for (int i = 0; i < 10; i++) buy(flight(1, "THR", "IFN", i < 5 ? "IR211" : "W51061", 1), "Ali Karimi");
        TicketsActivity tickets = fromMenu(main, R.id.main_hub_my_tickets);
        RecyclerView ticketList = tickets.findViewById(R.id.recycler_my_tickets);
        Screens.waitFor("no loading row", () -> ticketList.getAdapter().getItemCount() == 10);
        assertEquals(1, Collections.frequency(server.requests(), "/api/userdata/usertickets"));
        TransactionsActivity transactions = fromMenu(main, R.id.main_hub_transactions);
        RecyclerView transactionList = transactions.findViewById(R.id.recycle_transaction);
        Screens.waitFor("no loading row", () -> transactionList.getAdapter().getItemCount() == 10);
        assertEquals(1, Collections.frequency(server.requests(), "/api/userdata/usertransactions"));
    }

    /** The purchases, newest first with the balance after each; a first page not received is asked again from page 1. */
    @Test
    public void transactionsListThePurchasesOnTwoPagesAndRetryTheFirstPage() throws Exception {
        MainActivity main = startApp();
        State.User user = logIn();
        for (int i = 0; i < 11; i++) buy(flight(1, "THR", "IFN", i < 6 ? "IR211" : "W51061", 1), "Ali Karimi");
        // 6 × 1700000 = 10200000 and 5 × 1850000 = 9250000, leaving 30550000 of the 50000000.
        assertEquals(50000000 - 6 * 1700000 - 5 * 1850000, user.balance);

        String serverUrl = server.url();
        // Port 0 gives a free port and the socket closes at the end of the try block, so the API
        // base URL points where nothing listens and the first page fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("bookflight.api", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        TransactionsActivity transactions = fromMenu(main, R.id.main_hub_transactions);
        View retry = transactions.findViewById(R.id.btnRetry);
        Screens.waitFor("the retry", retry::isShown);
        // The real URL is restored before the retry, so the retried request reaches the server.
        System.setProperty("bookflight.api", serverUrl);
        retry.performClick();
        RecyclerView list = transactions.findViewById(R.id.recycle_transaction);
        Screens.waitFor("two pages", () -> list.getAdapter().getItemCount() == 11);
        assertFalse(transactions.findViewById(R.id.failedLayout).isShown());
        View newest = row(list, 0);
        // The newest purchase is one of the later five at 1850000 rials, shown as 185,000 toman.
        // The balance after it is 30550000 rials, shown as 3,055,000.
        assertEquals("خرید بلیت: 185,000ت", text(newest, R.id.text_price_with_discount));
        assertEquals("موجودی: 3,055,000 تومان", text(newest, R.id.text_available));
        // The row before it shows 30550000 + 1850000 = 32400000 rials, 3,240,000 toman.
        assertEquals("موجودی: 3,240,000 تومان", text(row(list, 1), R.id.text_available));
    }

    @Test
    public void refundingOnePassengerShowsSuccessAndTheTicketThenShowsItRefunded() throws Exception {
        MainActivity main = startApp();
        State.User user = logIn();
        // Two passengers on one ticket cost 2 × 1700000 = 3400000.
        String requestId = buy(flight(1, "THR", "IFN", "IR211", 2), "Reza Ahmadi", "Sara Ahmadi");
        Bookings.UserTicket ticket = server.state.bookings.find(requestId).tickets.get(0);

        RefundActivity refund = fromMenu(main, R.id.main_hub_refund);
        Fragment passengers = toPassengers(refund, R.id.rdb_refund_fine);
        RecyclerView list = passengers.getView().findViewById(R.id.refundPassengersRecyclerView);
        // The fine is 170000 of the 1700000 fare, leaving 1530000 to return.
        assertEquals("170000", text(row(list, 0), R.id.txtTicketFine));
        assertEquals("1,530,000", text(row(list, 0), R.id.txtTicketFinalPrice));
        // Only the first passenger is picked, so only that passenger's ticket number is marked
        // refunded.
        row(list, 0).findViewById(R.id.chkboxRefundPassenger).performClick();
        passengers.getView().findViewById(R.id.btnRefundPassengers_Next_Step).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.refund_positive_button).performClick();
        View done = refund.findViewById(R.id.text_refund_successful_operation);
        Screens.waitFor("the refund", done::isShown);
        assertTrue(ticket.numbers.get(0).refunded);
        assertFalse(ticket.numbers.get(1).refunded);
        assertEquals(50000000 - 2 * 1700000 + 1530000, user.balance);
        // Turned (recreated), the screen sends the refund no second time.
        refund.recreate();
        // After the old instance is gone, the sleep and the looper idle give a resent refund time
        // to reach the server before the request count is read.
        Screens.waitFor("the recreated screen", () -> refund.isDestroyed());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(server.requests(), "/api/flight/refund"));

        RefundActivity again = fromMenu(main, R.id.main_hub_refund);
        RecyclerView shown = toPassengers(again, R.id.rdb_refund_fine).getView().findViewById(R.id.refundPassengersRecyclerView);
        // A refunded passenger shows the refunded label in place of the check box, and the other
        // passenger does not.
        assertTrue(row(shown, 0).findViewById(R.id.isRefundedText).isShown());
        assertFalse(row(shown, 0).findViewById(R.id.chkboxRefundPassenger).isShown());
        assertFalse(row(shown, 1).findViewById(R.id.isRefundedText).isShown());

        TransactionsActivity transactions = fromMenu(main, R.id.main_hub_transactions);
        RecyclerView rows = transactions.findViewById(R.id.recycle_transaction);
        // The refund adds a second transaction on top of the purchase, newest first.
        Screens.waitFor("the transactions", () -> rows.getAdapter().getItemCount() == 2);
        // 1530000 rials returned show as 153,000 toman, and the 3400000 purchase as 340,000.
        assertEquals("استرداد: 153,000ت", text(row(rows, 0), R.id.text_price_with_discount));
        assertEquals(ticket.booking.reference, text(row(rows, 0), R.id.text_type_number));
        assertEquals("خرید بلیت: 340,000ت", text(row(rows, 1), R.id.text_price_with_discount));
    }

    /** Turned on the payment type step, the refund screen goes on to the passengers of the ticket picked. */
    @Test
    public void aRefundTurnedOnThePaymentTypeStepGoesOnToThePassengers() {
        startApp();
        logIn();
        buy(flight(1, "THR", "IFN", "IR211", 2), "Reza Ahmadi", "Sara Ahmadi");
        // The screen is built through a controller, not the menu, so the test can recreate it
        // through that controller.
        ActivityController<RefundActivity> controller = Robolectric.buildActivity(RefundActivity.class).setup();
        RecyclerView tickets = controller.get().findViewById(R.id.refundTicketsRecyclerView);
        Screens.waitFor("the tickets", () -> tickets.getChildCount() > 0);
        row(tickets, 0).findViewById(R.id.btnRefundPassengers_Next_Step).performClick();
        Screens.waitFor("the payment type", () -> controller.get().findViewById(R.id.payments_options_layout).isShown());

        // recreate returns a new activity instance, and the old one must not be used after it.
        RefundActivity turned = controller.recreate().get();
        View options = turned.findViewById(R.id.payments_options_layout);
        Screens.waitFor("the payment type again", options::isShown);
        // The fine type is clicked before the credit option, as toPassengers does.
        options.findViewById(R.id.rdb_refund_fine).performClick();
        options.findViewById(R.id.rdb_credit_refund).performClick();
        turned.findViewById(R.id.btnNextStep_getpayment_type).performClick();
        Screens.waitFor("the passengers", () -> ((RecyclerView) turned.findViewById(R.id.refundPassengersRecyclerView)).getChildCount() == 2);
    }

    /** A ticket whose rules keep the whole fare has no passenger to pick; a refund without the rules' penalty is refused. */
    @Test
    public void refundStepsOfANonRefundableTicketAndOfARefusedRefund() {
        MainActivity main = startApp();
        State.User user = logIn();
        buy(flight(1, "THR", "IFN", "IR211", 1), "Reza Ahmadi");
        // The second purchase is the non-refundable ticket. Being newest, it sits in row 0, which
        // toPassengers picks by default.
        buy(flight(1, "THR", "IFN", "HH6230", 1), "Sara Ahmadi");

        RefundActivity nonRefundable = fromMenu(main, R.id.main_hub_refund);
        Fragment none = toPassengers(nonRefundable, R.id.rdb_refund_fine);
        // With no passenger to pick, the list is empty and its buttons are hidden.
        assertEquals(0, ((RecyclerView) none.getView().findViewById(R.id.refundPassengersRecyclerView)).getAdapter().getItemCount());
        assertFalse(none.getView().findViewById(R.id.refundPassengersButtonLayout).isShown());

        long balance = user.balance;
        RefundActivity refused = fromMenu(main, R.id.main_hub_refund);
        // Row 1 is the older, refundable ticket, asked for with the option that skips the rules'
        // penalty.
        Fragment passengers = toPassengers(refused, R.id.rdb_credit_fineless, 1);
        row(passengers.getView().findViewById(R.id.refundPassengersRecyclerView), 0).findViewById(R.id.chkboxRefundPassenger).performClick();
        passengers.getView().findViewById(R.id.btnRefundPassengers_Next_Step).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.refund_positive_button).performClick();
        View failed = refused.findViewById(R.id.text_refund_unsuccessful_operation);
        Screens.waitFor("the refusal", failed::isShown);
        assertFalse(refused.findViewById(R.id.text_refund_successful_operation).isShown());
        // The refused refund leaves the server-side balance as it was.
        assertEquals(balance, user.balance);
    }

    /** Tickets step (newest ticket's refund button) to payment type (the fine type, back to credit) to the passengers step. */
    private Fragment toPassengers(RefundActivity refund, int fineType, int... ticketRow) {
        // The first fragment is the tickets step, and the last one added is returned as the
        // passengers step.
        Fragment tickets = refund.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = tickets.getView().findViewById(R.id.refundTicketsRecyclerView);
        // Both the adapter count and the child count are waited on, so a row is laid out before it
        // is clicked.
        Screens.waitFor("the tickets", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // With no ticketRow given, row 0 is used, which is the newest ticket.
        row(list, ticketRow.length > 0 ? ticketRow[0] : 0).findViewById(R.id.btnRefundPassengers_Next_Step).performClick();
        View options = refund.findViewById(R.id.payments_options_layout);
        Screens.waitFor("the payment type", options::isShown);
        options.findViewById(fineType).performClick();
        options.findViewById(R.id.rdb_credit_refund).performClick();
        refund.findViewById(R.id.btnNextStep_getpayment_type).performClick();
        // The passengers step is taken as loaded once its progress bar stops showing.
        Screens.waitFor("the passengers", () -> !refund.findViewById(R.id.progress_bar_refund_passengers).isShown());
        List<Fragment> steps = refund.getSupportFragmentManager().getFragments();
        return steps.get(steps.size() - 1);
    }

    /** The newest ticket as TicketProvider gives it. */
    private Entity newestTicket() {
        // A one-element array lets the anonymous listener store the answer, since a captured local
        // must be effectively final.
        TicketResponse[] answer = new TicketResponse[1];
        // The listener goes in through one new instance and the request through another, the same
        // way the base class uses the booking providers. Every failure callback is left empty, so
        // a failure shows up as the wait below never ending.
        new TicketProvider().setListener(new TicketProvider.TicketListener() {
            public void onTicketSuccess(TicketResponse response) {
                answer[0] = response;
            }

            public void onTicketHasError(String messageError) {
            }

            public void onTicketServerError() {
            }

            public void onUnauthorizedUser(String messageError) {
            }

            public void onTicketsNotReceived() {
            }
        });
        new TicketProvider().ticketAction(app, new TicketRequest());
        Screens.waitFor("the tickets", () -> answer[0] != null);
        // The first entity of the first page is the newest ticket.
        return answer[0].getResultObject().getEntities().get(0);
    }

    /**
     * Scrolling first makes the RecyclerView bind the position, because
     * findViewHolderForAdapterPosition returns null for rows not laid out.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }
}
