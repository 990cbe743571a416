/*
 * Starts from the legs held by FlightController and the request in the sticky PickedFlight, and
 * prices any discount code before the invoice is drawn. After that, each step of a purchase starts
 * a provider call whose listener callback on this activity runs the next step. Those callbacks
 * share payType and bookRequest, which gets discounts, payment type, the hold flag and price
 * acceptance written into it before each call. The ids in SharedPrefManager are written before
 * booking so that the screens opened afterwards can read them. Every error path hides the progress
 * bar again.
 */
package com.dranotor.bookflight.activities;

import activity.MainActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.CurrentTempActivity;
import com.dranotor.bookflight.activities.TempBooks.ListOfTempsActivity;
import com.dranotor.bookflight.adapters.FlightPreviewAdapter;
import com.dranotor.bookflight.adapters.MultiDestinationPreviewAdapter;
import com.dranotor.bookflight.controller.BookProvider;
import com.dranotor.bookflight.controller.CalculateDiscountProvider;
import com.dranotor.bookflight.controller.ChargeProvider;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.controller.HasUserCredit.HasUserCreditProvider;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.BuyDialogueBuilder;
import com.dranotor.bookflight.dialogs.LowCreditDialogueBuilder;
import com.dranotor.bookflight.dialogs.PriceChangedDialogueBuilder;
import com.dranotor.bookflight.dialogs.TBSDialogBuilder;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.fragments.FlightFragment;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.BookResponse.ResultObject;
import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;
import com.dranotor.bookflight.models.TempBook.TempBookProvider;
import com.dranotor.bookflight.models.TempBook.TempBookResponse;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.chargeBalance.ChargeRequest;
import com.dranotor.bookflight.models.chargeBalance.ChargeResultObject;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.rest.ApiClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Invoice of the booking built by PassengerActivity (the sticky PickedFlight's request): each leg
 * with its passengers and prices through FlightFragment pages, the total to pay, and the buy
 * button. The buy dialog offers paying from credit (HasUserCredit, then book with PaymentType 2
 * and AfterPayment), through the bank (book with PaymentType 1, then the GotoBank page in the
 * browser) and, for international bookings, holding the booking (temp book, then the TBS dialog).
 */
public class InvoicePreviewActivity extends ParentActivity implements FlightFragment.AgreementListener,
        BuyDialogueBuilder.OnBuyClickListener, HasUserCreditProvider.OnHasUserCreditListener,
        BookProvider.BookListener, CalculateDiscountProvider.CalculateDiscountListener,
        TempBookProvider.OnTemBookListener, TBSDialogBuilder.OnTempBookSuccessListener,
        PriceChangedDialogueBuilder.OnPriceChangedListener, LowCreditDialogueBuilder.OnLowCreditDialogueListener,
        ChargeProvider.ChargeListener, AlertDialogueBuilder.OnAlertConfirmListener {

    /**
     * Used only by the log line in onPriceChangedCancel.
     */
    private static final String TAG = InvoicePreviewActivity.class.getSimpleName();
    /**
     * PaymentType values of the book request, also kept as the purchase type AfterPayment reads.
     */
    private static final int BUY_CASH = 1;
    private static final int BUY_CREDIT = 2;
    /**
     * Request code for the log-in screen opened by goToLogIn; onActivityResult acts on it only
     * while a discount is waiting to be priced.
     */
    private static final int LOG_IN_REQUEST = 1;
    /**
     * Tag given to the restart alert in onRestartBooking; onAlertConfirmClicked matches it to send
     * the user home.
     */
    private final String RESTART_APP_ACTION = "RESTART_APP_ACTION";

    private UserData userData;
    private SharedPrefManager manager;
    private FlightProposal flight;
    /**
     * Not checked for null here, unlike flight; it is passed as is to FlightPreviewAdapter.
     */
    private FlightProposal returnFlight;
    /**
     * Taken from the sticky PickedFlight in onCreate, then changed by the discount, book, temp
     * book and price-change steps before each request.
     */
    private BookRequest bookRequest;
    private Button buyButton;
    private TextView totalText;
    private View progressBar;
    /**
     * Last PaymentType given to book(); onBookSuccess branches on it, and onPriceChangedConfirm
     * books again with it.
     */
    private int payType = BUY_CASH;
    /**
     * Request id of the booking held by the last temp book, opened by the TBS dialog's button.
     */
    private String tempBookRequestId;
    /**
     * Set when the discount could not be priced because the user was not logged in; priced again
     * when the log-in succeeds.
     */
    private boolean discountPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_preview);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        userData = UserData.getInstance();
        manager = new SharedPrefManager(this);
        // The outbound leg is required: without it onCreate goes home before touching any view.
        flight = FlightController.getOurInstance().getOutBound();
        returnFlight = FlightController.getOurInstance().getReturnFlight();
        PickedFlight pickedFlight = EventBus.getDefault().getStickyEvent(PickedFlight.class);
        // Without the picked flight's request there is nothing to show or book.
        if (pickedFlight == null || pickedFlight.getRequest() == null || flight == null) {
            // The early return keeps the rest of onCreate from reading a null bookRequest.
            goToMainActivity();
            return;
        }
        bookRequest = pickedFlight.getRequest();

        initialToolbar();
        progressBar = findViewById(R.id.invoiceProgressBar);
        totalText = findViewById(R.id.txtInvoiceTotal);
        buyButton = findViewById(R.id.btnInvoiceBuy);
        // Enabled once the rules are agreed to (FlightFragment's onChecked).
        buyButton.setEnabled(false);
        // Each click builds a new buy dialog, so its choices always reach this activity's
        // OnBuyClickListener methods.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyDialogueBuilder buyDialogueBuilder = new BuyDialogueBuilder(InvoicePreviewActivity.this);
                buyDialogueBuilder.setOnBuyClickListener(InvoicePreviewActivity.this);
                buyDialogueBuilder.show();
            }
        });

        // A discount code accepted on the passenger screen is priced by the server before the
        // invoice is shown.
        if (Utils.isStringValid(bookRequest.getDiscountTicketId())) {
            // Stays visible until onSuccessCalculateDiscount, onFailureCalculateDiscount or
            // onUnauthorizedUser hides it.
            progressBar.setVisibility(View.VISIBLE);
            CalculateDiscountProvider calculateDiscountProvider = new CalculateDiscountProvider();
            calculateDiscountProvider.setListener(this);
            calculateDiscountProvider.calculateDiscount(bookRequest, this);
        } else {
            // With no discount code, the invoice is drawn right away; otherwise it waits, so the
            // total always includes the server's discounts.
            showInvoice();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A log-in started by onChargeListenerUnauthorizedUser leaves discountPending false, so
        // returning from it prices nothing.
        if (requestCode == LOG_IN_REQUEST && resultCode == RESULT_OK && discountPending) {
            // Cleared before the call so a later successful log-in does not price the discount a
            // second time.
            discountPending = false;
            progressBar.setVisibility(View.VISIBLE);
            CalculateDiscountProvider calculateDiscountProvider = new CalculateDiscountProvider();
            calculateDiscountProvider.setListener(this);
            calculateDiscountProvider.calculateDiscount(bookRequest, this);
        }
    }

    private void initialToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        TextView title = myToolbar.findViewById(R.id.title);
        title.setTypeface(Utils.getBoldFont(this));
        title.setText(R.string.invoice_preview_title);
        ImageButton toolbarNavigationButton = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        toolbarNavigationButton.setImageResource(R.drawable.ic_back);
        setSupportActionBar(myToolbar);
        toolbarNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showInvoice() {
        setViewPager();
        // Called only after discounts are settled, so the total is net of every passenger's
        // discount.
        totalText.setText(Utils.formattedPrice(getTotalPayablePrice()) + getString(R.string.toman));
    }

    /**
     * One FlightFragment page per leg: outbound and return (FlightPreviewAdapter) or each leg of a
     * multi-destination trip. The pages are drawn rotated (FlightFragment rotates its content
     * back), like the passenger screen's pager.
     */
    private void setViewPager() {
        TabLayout tabsLayout = findViewById(R.id.invoiceTabs);
        final ViewPager viewPager = findViewById(R.id.invoiceViewPager);
        List<TransporterPassengersInfo> passengersInfos = bookRequest.getTransporterPassengersInfoes();
        // Trip type 3 selects the multi-destination adapter and its four leg titles.
        if (userData.getTripType() == 3) {
            viewPager.setAdapter(new MultiDestinationPreviewAdapter(getSupportFragmentManager(), flight, passengersInfos));
        } else {
            viewPager.setAdapter(new FlightPreviewAdapter(getSupportFragmentManager(), flight, returnFlight,
                    passengersInfos, manager.getReservationType()));
        }
        int pageCount = viewPager.getAdapter().getCount();
        // A single leg shows no tabs at all.
        if (pageCount > 1) {
            int[] titles = userData.getTripType() == 3
                    ? new int[]{R.string.first_flight, R.string.second_flight, R.string.third_flight, R.string.fourth_flight}
                    : new int[]{R.string.depart_flight, R.string.return_flight};
            // Stops at the shorter of the page count and the title list, so pages beyond it get no
            // tab; for example, three pages with the two-title list give two tabs.
            for (int i = 0; i < pageCount && i < titles.length; i++) {
                tabsLayout.addTab(tabsLayout.newTab().setText(getString(titles[i])));
            }
            tabsLayout.setVisibility(View.VISIBLE);
        } else {
            tabsLayout.setVisibility(View.GONE);
        }
        // This listener and the tab listener below keep swiping and tab taps pointing at the same
        // page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabsLayout));
        tabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.setRotation(180);
    }

    /**
     * Sum of every passenger's price less discount over all legs of the request, as FlightFragment
     * totals it.
     */
    private long getTotalPayablePrice() {
        // For example, legs with passengers priced 1,000,000 and 800,000, the first with a 100,000
        // discount, give 1,700,000; a long keeps large sums from overflowing an int.
        long total = 0;
        for (TransporterPassengersInfo passengersInfo : bookRequest.getTransporterPassengersInfoes()) {
            for (Passenger passenger : passengersInfo.getPassengers()) {
                total += passenger.getTotalPrice() - passenger.getDiscountPrice();
            }
        }
        return total;
    }

    private void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishes every activity of this task below this one too, so Back cannot return to the
        // booking screens.
        ActivityCompat.finishAffinity(this);
    }

    private void goToLogIn(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        try {
            // The log-in screen's class is resolved by name from BuildConfig; if that name cannot
            // be found, only the stack trace is printed and no screen opens.
            Intent intent = new Intent(this, Class.forName(BuildConfig.LoginActivityName));
            // Tells the log-in screen which screen asked for it.
            intent.putExtra("SourceSender", InvoicePreviewActivity.class.getSimpleName());
            startActivityForResult(intent, LOG_IN_REQUEST);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showMessage(String message) {
        // Every error path here ends the wait by hiding the progress bar.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Books the request with the given PaymentType. The ids AfterPayment and the held-booking
     * screens read are stored first.
     */
    private void book(int payType) {
        // Remembered so that onBookSuccess can choose between AfterPayment and the bank page.
        this.payType = payType;
        progressBar.setVisibility(View.VISIBLE);
        // Marks this as a ticket purchase; onChargeSuccess sets it true for the account-charge
        // path instead.
        manager.setIsCharge(false);
        manager.setPurchaseType(payType);
        manager.setReservationID(bookRequest.getReservationId());
        manager.setReservationType(bookRequest.getReservationType());
        bookRequest.setPaymentType(payType);
        // Resets the hold flag that onTempBookClicked may have set on the same request.
        bookRequest.setJustBooking(false);
        BookProvider bookProvider = new BookProvider();
        bookProvider.setListener(this);
        bookProvider.bookAction(this, bookRequest);
    }

    /**
     * The bank's payment page of a transaction, opened in the browser.
     */
    private void openBankPage(Integer bankTransactionId) {
        // The address is the site base, then the bank payment path, then the transaction id,
        // passed through ApiClient.onServer before it is opened.
        String address = ApiClient.onServer(BuildConfig.BASE_WEBSITE + BuildConfig.BANK_PAY + bankTransactionId);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    private void showLowCreditDialogue() {
        progressBar.setVisibility(View.GONE);
        LowCreditDialogueBuilder lowCreditDialogueBuilder = new LowCreditDialogueBuilder(this);
        lowCreditDialogueBuilder.setOnLowCreditDialogueListener(this);
        lowCreditDialogueBuilder.show();
    }

    // FlightFragment.AgreementListener

    @Override
    public void onChecked(boolean checked) {
        // Unticking the agreement disables buying again.
        buyButton.setEnabled(checked);
    }

    @Override
    public void onDestroyStartOver() {
        goToMainActivity();
    }

    // CalculateDiscountProvider.CalculateDiscountListener

    /**
     * The answer is the booking with each passenger's DiscountPrice filled in, in the request's
     * order of legs and passengers.
     */
    @Override
    public void onSuccessCalculateDiscount(CalculateDiscountResponse calculateDiscountResponse) {
        progressBar.setVisibility(View.GONE);
        // Legs and passengers are paired by index. Entries beyond the shorter list are skipped,
        // and a requested passenger with no counterpart keeps the discount it had.
        List<TransporterPassengersInfo> calculated = calculateDiscountResponse.getResultObject().getTransporterPassengersInfoes();
        List<TransporterPassengersInfo> requested = bookRequest.getTransporterPassengersInfoes();
        for (int i = 0; i < requested.size() && i < calculated.size(); i++) {
            List<Passenger> calculatedPassengers = calculated.get(i).getPassengers();
            List<Passenger> requestedPassengers = requested.get(i).getPassengers();
            for (int j = 0; j < requestedPassengers.size() && j < calculatedPassengers.size(); j++) {
                requestedPassengers.get(j).setDiscountPrice(calculatedPassengers.get(j).getDiscountPrice());
            }
        }
        showInvoice();
    }

    @Override
    public void onFailureCalculateDiscount(String errorMessage) {
        // The invoice is shown, and booked, at full price.
        bookRequest.setDiscountTicketId("");
        showMessage(errorMessage);
        showInvoice();
    }

    @Override
    public void onUnauthorizedUser(String unAuthorizedMessage) {
        progressBar.setVisibility(View.GONE);
        // onActivityResult sees this flag and prices the discount again after a successful log-in.
        discountPending = true;
        goToLogIn(unAuthorizedMessage);
    }

    // BuyDialogueBuilder.OnBuyClickListener

    @Override
    public void onByCashClicked() {
        book(BUY_CASH);
    }

    @Override
    public void onByCreditClicked() {
        progressBar.setVisibility(View.VISIBLE);
        HasUserCreditProvider hasUserCreditProvider = new HasUserCreditProvider();
        hasUserCreditProvider.setOnHasUserCreditListener(this);
        // The credit check is made against the net invoice total from getTotalPayablePrice.
        hasUserCreditProvider.hasUserCreditAction(this, getTotalPayablePrice());
    }

    @Override
    public void onTempBookClicked() {
        progressBar.setVisibility(View.VISIBLE);
        // A hold only: the booking is kept without payment.
        bookRequest.setJustBooking(true);
        TempBookProvider tempBookProvider = new TempBookProvider();
        tempBookProvider.setOnTemBookListener(this);
        tempBookProvider.setTempBook(this, bookRequest);
    }

    // HasUserCreditProvider.OnHasUserCreditListener

    @Override
    public void onHasUserCredit() {
        // Enough credit: the booking is paid from the account, and onBookSuccess then opens
        // AfterPayment.
        book(BUY_CREDIT);
    }

    @Override
    public void onHasNotGotUserCredit() {
        showLowCreditDialogue();
    }

    @Override
    public void onHasUserCreditFailure() {
        showMessage(getString(R.string.please_try_again));
    }

    @Override
    public void onHasUserCreditServerError() {
        // A fixed message, also used by onTempBookServerError.
        showMessage("عدم برقراری ارتباط با سرور");
    }

    @Override
    public void onHasUserCreditResponseException() {
        showMessage(getString(R.string.please_try_again));
    }

    // BookProvider.BookListener

    @Override
    public void onBookSuccess(ResultObject bookResponse) {
        progressBar.setVisibility(View.GONE);
        // Stored before either branch, so both AfterPayment and the payment flow that follows the
        // bank page can read it.
        manager.setRequestID(bookResponse.getRequestId());
        // Any other payType (cash) goes to the bank's page for the transaction the booking
        // created.
        if (payType == BUY_CREDIT) {
            startActivity(new Intent(this, AfterPayment.class));
        } else {
            openBankPage(bookResponse.getBankTransactionId());
        }
    }

    @Override
    public void onInvalidFare(Result bookResponse) {
        showMessage(bookResponse.getMessageText());
    }

    @Override
    public void onBookFailed(String error) {
        showMessage(error);
    }

    @Override
    public void onRestartBooking(String errorCode) {
        progressBar.setVisibility(View.GONE);
        // Confirming this alert sends RESTART_APP_ACTION back to onAlertConfirmClicked, which
        // returns to the main screen.
        AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(this, errorCode, 3);
        alertDialogueBuilder.setOnAlertConfirmListener(this, RESTART_APP_ACTION);
        alertDialogueBuilder.show();
    }

    /**
     * The old price is the invoice total; the new one comes with the answer. Confirming books
     * again, accepting the new price, with the same payment type.
     */
    @Override
    public void onBookChangePrice(Result priceChangeResponse) {
        progressBar.setVisibility(View.GONE);
        PriceChangedDialogueBuilder priceChangedDialogueBuilder;
        // With a new price, the dialog shows the old and new totals; without one, it is built with
        // no prices.
        if (priceChangeResponse.getResultObject() != null && priceChangeResponse.getResultObject().getNewPrice() != null) {
            priceChangedDialogueBuilder = new PriceChangedDialogueBuilder(this,
                    String.valueOf(getTotalPayablePrice()),
                    String.valueOf(priceChangeResponse.getResultObject().getNewPrice()), 1);
        } else {
            priceChangedDialogueBuilder = new PriceChangedDialogueBuilder(this, null, null, 2);
        }
        priceChangedDialogueBuilder.setOnPriceChangedListener(this);
        // Not cancelable, so the user must either confirm or cancel the price change.
        priceChangedDialogueBuilder.setCancelable(false);
        priceChangedDialogueBuilder.show();
    }

    @Override
    public void onLowCredit(String error) {
        // A low-credit answer to the booking itself leads to the same choice between charging the
        // account and paying by bank.
        showLowCreditDialogue();
    }

    @Override
    public void onBookTimeout(String timeoutMessage) {
        showMessage(timeoutMessage);
    }

    @Override
    public void onParsingErrorException() {
        showMessage(getString(R.string.please_try_again));
    }

    // PriceChangedDialogueBuilder.OnPriceChangedListener

    @Override
    public void onPriceChangedConfirm() {
        // The flag stays set on the request, so every later booking from this screen accepts a
        // changed price too.
        bookRequest.setAcceptPriceChanged(true);
        book(payType);
    }

    @Override
    public void onPriceChangedCancel() {
        // Cancel only logs; the progress bar is already hidden and the buy button still works.
        Log.d(TAG, "onPriceChangedCancel ");
    }

    // LowCreditDialogueBuilder.OnLowCreditDialogueListener

    /**
     * Charges the account with the invoice total through the bank; AfterPayment then only leads
     * home (IsCharge).
     */
    @Override
    public void onBalanceChargeClicked() {
        progressBar.setVisibility(View.VISIBLE);
        ChargeRequest chargeRequest = new ChargeRequest();
        // The charge equals the net invoice total, so after charging, the account credit can cover
        // this booking.
        chargeRequest.setAmount(getTotalPayablePrice());
        ChargeProvider chargeProvider = new ChargeProvider();
        chargeProvider.setListener(this);
        chargeProvider.chargeAction(this, chargeRequest);
    }

    @Override
    public void onCashBuyClicked() {
        book(BUY_CASH);
    }

    // ChargeProvider.ChargeListener

    @Override
    public void onChargeSuccess(ChargeResultObject chargeResultObject) {
        progressBar.setVisibility(View.GONE);
        // Set before the bank page opens so the screen reached after payment treats it as a charge
        // rather than a ticket purchase.
        manager.setIsCharge(true);
        openBankPage(chargeResultObject.getBankTransactionId());
    }

    @Override
    public void onChargeFailed(String error) {
        showMessage(error);
    }

    @Override
    public void onChargeListenerUnauthorizedUser(String unauthorizedMessage) {
        progressBar.setVisibility(View.GONE);
        // discountPending stays false here, so returning from this log-in starts no request; the
        // user taps buy again.
        goToLogIn(unauthorizedMessage);
    }

    // TempBookProvider.OnTemBookListener

    @Override
    public void onTempBookSuccess(TempBookResponse tempBookResponse) {
        progressBar.setVisibility(View.GONE);
        // Kept for onCurrentTempBook, which opens this held booking.
        tempBookRequestId = tempBookResponse.getResultObject().getRequestId();
        TBSDialogBuilder tbsDialogBuilder = new TBSDialogBuilder(this, tempBookResponse.getResultObject().getReference());
        tbsDialogBuilder.setOnTempBookSuccessListener(this);
        tbsDialogBuilder.show();
    }

    @Override
    public void onTempBookServerError() {
        showMessage("عدم برقراری ارتباط با سرور");
    }

    @Override
    public void onTempBookFailure(String failureMessage) {
        showMessage(failureMessage);
    }

    // TBSDialogBuilder.OnTempBookSuccessListener

    @Override
    public void onTempBooks() {
        startActivity(new Intent(this, ListOfTempsActivity.class));
    }

    @Override
    public void onCurrentTempBook() {
        Intent intent = new Intent(this, CurrentTempActivity.class);
        // The held booking's id is passed under the key "Request_Id".
        intent.putExtra("Request_Id", tempBookRequestId);
        startActivity(intent);
    }

    // AlertDialogueBuilder.OnAlertConfirmListener

    @Override
    public void onAlertConfirmClicked(String actionDeterminer) {
        // Other action tags are ignored.
        if (RESTART_APP_ACTION.equals(actionDeterminer)) {
            goToMainActivity();
        }
    }
}
