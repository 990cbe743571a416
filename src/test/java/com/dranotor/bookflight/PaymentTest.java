package com.dranotor.bookflight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AfterPayment;
import com.dranotor.bookflight.activities.InvoicePreviewActivity;
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.PaymentFailed;
import com.dranotor.bookflight.activities.TempBooks.CurrentTempActivity;
import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.searchModel.Pricing;
import com.dranotor.bookflight.rest.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import activity.MainActivity;
import bookingserver.Bookings;
import bookingserver.State;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import services.RahbalNotifService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends BookingTestBase {

    /** From the start: saved and typed passengers, a discount code, paid from credit and issued. */
    @Test
    public void savedAndTypedAdultsWithADiscountCodeArePaidFromCreditAndIssued() {
        startApp();
        State.User user = logIn();
        Robolectric.setupService(RahbalNotifService.class).onNewToken("device-1");
        pick(1, "THR", "IFN", 2, "IR211");
        PassengerActivity screen = passengers();

        // Row 1 from the saved passengers (GetPhoneBooks), row 2 typed in.
        pickSaved(screen);
        fill(screen, 1, "Sara", "Ahmadi", NATIONAL_IDS[0]);

        // CheckDiscountCode: an unknown code is refused, a known one accepted.
        for (String code : new String[]{"WRONG77", "RAHBAL10"}) {
            screen.findViewById(R.id.btnDiscountCode).performClick();
            Dialog discount = dialog("بررسی");
            ((TextInputLayout) discount.findViewById(R.id.discountInputLayout)).getEditText().setText(code);
            discount.findViewById(R.id.btnConfirm).performClick();
            int answer = code.startsWith("W") ? R.string.incorrect_discount_code : R.string.correct_discount_code;
            dialog(screen.getString(answer)).findViewById(R.id.btnConfirm).performClick();
        }

        // 2 x 1,700,000 Rial less 10% (CalculateDiscount), shown in Toman; both passengers listed.
        InvoicePreviewActivity invoice = advance(screen);
        assertTrue(Screens.texts(invoice).contains("306,000 تومان"));
        assertTrue(Screens.texts(invoice).containsAll(Arrays.asList("Reza Ahmadi", "Sara Ahmadi")));

        buy(invoice, R.id.text_view_credit_buy);
        Intent after = Screens.nextStarted(invoice);
        assertEquals(AfterPayment.class.getName(), after.getComponent().getClassName());
        Intent ticketPage = Screens.nextStarted(Screens.open(after));
        Bookings.Booking booking = server.state.bookings.all.get(0);
        assertTrue(ticketPage.getDataString(), ticketPage.getDataString().endsWith("/flight/showticketapp/" + booking.requestId));
        assertEquals(50000000 - 3060000, user.balance);
        assertEquals(3060000, server.state.bookings.transactions.get(0).debit);
        assertEquals("device-1", booking.pushToken);
        assertEquals(2, booking.tickets.get(0).numbers.size());
    }

    /**
     * The bank's page answers unpaid and its link back ends in PaymentFailed; nothing is issued.
     * A discount code ticked and then unticked gives no discount; the website discount that the
     * results took off (W51052: 266,000 less 5,000 Toman) is taken off the invoice and the payment.
     */
    @Test
    public void bankPaymentEndsInPaymentFailedAndIssuesNothing() throws Exception {
        State.User user = logIn();
        pick(1, "MHD", "THR", 1, "W51052");
        PassengerActivity screen = passengers();
        fill(screen, 0, "Pax", "Tester", NATIONAL_IDS[0]);
        ((TextView) screen.findViewById(R.id.edtDiscountId)).setText("RAHBAL10");
        screen.findViewById(R.id.chkboxDiscountId).performClick();
        screen.findViewById(R.id.chkboxDiscountId).performClick();
        InvoicePreviewActivity invoice = advance(screen);
        assertTrue(Screens.texts(invoice).contains("261,000 تومان"));
        buy(invoice, R.id.text_view_cash_buy);
        Intent bank = Screens.nextStarted(invoice);
        Bookings.Booking booking = server.state.bookings.all.get(0);
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        assertEquals(server.url() + "Financial/GotoBank/" + booking.bankTransactionId, bank.getDataString());
        assertEquals(Long.valueOf(2610000), server.state.bookings.bankPayments.get(booking.bankTransactionId));

        // The browser loads the page, which sends it on to the app's unpaid return link.
        String page = new OkHttpClient().newCall(new Request.Builder().url(bank.getDataString()).build()).execute().body().string();
        Matcher link = Pattern.compile("url=(rahbal://[^\"]+)").matcher(page);
        assertTrue(page, link.find());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1))).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(PaymentFailed.class.getName(), context.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        PaymentFailed failed = Screens.launch(PaymentFailed.class, back);
        assertTrue(Screens.texts(failed).contains("پرداخت انجام نشد"));

        // Back on the paid link all the same, whatever path another screen's request left: the
        // issue request goes to api/flight/, refuses the unpaid booking, and AfterPayment shows
        // the text looked up for the refusal's code.
        ApiClient.changeUrl("api/UserData/");
        Intent paid = new Intent(Intent.ACTION_VIEW, Uri.parse("rahbal://afterpayment")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(AfterPayment.class.getName(), context.getPackageManager().resolveActivity(paid, 0).activityInfo.name);
        Screens.launch(AfterPayment.class, paid);
        dialog("لطفا با پشتیبانی تماس بگیرید.");
        assertEquals("/api/flight/completeissueticket", server.requests().get(server.requests().size() - 1));
        assertFalse(booking.paid);
        assertTrue(booking.tickets.isEmpty());
        assertEquals(50000000, user.balance);
    }

    /** A discount priced with a lapsed log-in is priced again once the log-in it opens succeeds. */
    @Test
    public void anInvoiceThatAsksForALogInIsPricedWhenItSucceeds() {
        logIn();
        pick(1, "THR", "IFN", 1, "IR211");
        PassengerActivity screen = passengers();
        fill(screen, 0, "Pax", "Tester", NATIONAL_IDS[0]);
        ((TextView) screen.findViewById(R.id.edtDiscountId)).setText("RAHBAL10");
        screen.findViewById(R.id.chkboxDiscountId).performClick();
        new SharedPrefManager(context).setToken("lapsed");
        screen.findViewById(R.id.btn_advance).performClick();
        InvoicePreviewActivity invoice = Screens.open(Screens.nextStarted(screen));
        Intent logIn = Screens.nextStarted(invoice);
        assertEquals(LogIn.class.getName(), logIn.getComponent().getClassName());
        logIn();
        shadowOf(invoice).receiveResult(logIn, Activity.RESULT_OK, null);
        Screens.waitFor("the discounted total", () -> Screens.texts(invoice).contains("153,000 تومان"));
    }

    /** An international booking held (with a discount code ticked on the passenger screen). */
    @Test
    public void heldInternationalBookingShowsTheTbsDialog() {
        logIn();
        pick(2, "IKA", "IST", 1, "TK879");
        PassengerActivity screen = passengers();
        pickSaved(screen);
        ((TextView) screen.findViewById(R.id.edtDiscountId)).setText("SAFAR20X");
        screen.findViewById(R.id.chkboxDiscountId).performClick();
        InvoicePreviewActivity invoice = advance(screen);

        invoice.findViewById(R.id.btnInvoiceBuy).performClick();
        dialog("رزرو موقت").findViewById(R.id.text_view_temp_book).performClick();
        Dialog held = dialog("رزرو موقت با موفقیت انجام شد");
        Bookings.Booking booking = server.state.bookings.all.get(0);
        assertTrue(texts(held.getWindow().getDecorView()).contains(booking.reference));
        held.findViewById(R.id.btnBookInfo).performClick();
        Intent current = Screens.nextStarted(invoice);
        assertEquals(CurrentTempActivity.class.getName(), current.getComponent().getClassName());
        assertEquals(booking.requestId, current.getStringExtra("Request_Id"));
        assertTrue(booking.held && !booking.paid && booking.expires.isAfter(booking.created));
        // SAFAR20X: 20% of the adult's price, at most 1,000,000 Rial.
        assertEquals(1000000, booking.discount);
    }

    /** The book answers the invoice handles: price changed, low credit, restart. */
    @Test
    public void bookAnswersReachTheirDialogs() {
        State.User user = logIn();
        // Priced from a search answer older than the fare: the server's price is 1,600,000 Rial,
        // 1,570,000 after its website discount (30,000 off each, as the invoice takes off).
        pick(1, "THR", "IFN", 1, "EP3771");
        ((Pricing) UserData.getInstance().getWentPricings().get(0)).setTotal(1500000);
        PassengerActivity screen = passengers();
        fill(screen, 0, "Pax", "Tester", NATIONAL_IDS[0]);
        InvoicePreviewActivity invoice = advance(screen);
        buy(invoice, R.id.text_view_credit_buy);
        Dialog changed = dialog("1570000");
        assertTrue(texts(changed.getWindow().getDecorView()).contains("1470000"));
        changed.findViewById(R.id.btnConfirm).performClick();
        assertEquals(AfterPayment.class.getName(), Screens.nextStarted(invoice).getComponent().getClassName());
        assertEquals(50000000 - 1570000, user.balance);

        // Too little credit: HasUserCredit says no and the low-credit dialog offers charging.
        user.balance = 1000000;
        invoice = invoice(1, "THR", "IFN", "IR211", 1);
        buy(invoice, R.id.text_view_credit_buy);
        dialog("اعتبار حساب شما برای این خرید کافی نیست.");
        assertEquals(1, server.state.bookings.all.size());

        // EP3771 had 2 seats and the first purchase took one: two adults must start again.
        user.balance = 50000000;
        invoice = invoice(1, "THR", "IFN", "EP3771", 2);
        buy(invoice, R.id.text_view_credit_buy);
        dialog("در این لحظه در کلاس مورد نظر ظرفیت به تعداد درخواست شما وجود ندارد. لطفا مجددا بررسی و اقدام نمایید")
                .findViewById(R.id.btnConfirm).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(invoice).getComponent().getClassName());
    }
}
