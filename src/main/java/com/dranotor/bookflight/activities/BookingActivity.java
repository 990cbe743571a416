/*
 * Reads the payment choice from the "type" extra and the BookRequest from the picked flight, then
 * stores the reservation ID and type. It then either calls BookProvider or, when the saved session
 * has expired, sends a RawRequest with the stored email and password and returns to the main
 * screen without booking. On success the booking's request ID is kept for AfterPayment, and the
 * browser opens either the ticket issue page or the bank page. The class is abstract, so only
 * subclasses can be launched.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.BookProvider;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.BookResponse.ResultObject;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.requests.RawRequest;

import org.greenrobot.eventbus.EventBus;

/*
 * Asks the Book service through BookProvider to book the picked flight and, when the response comes,
 * sends the user to a web page to finish the payment.
 *
 * EventBus use: the book request comes from the sticky PickedFlight event.
 *
 */

public abstract class BookingActivity extends ParentActivity implements BookProvider.BookListener {

    private BookProvider bookProvider;
    private SharedPrefManager manager;
    private int type = -1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_activity);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        // getExtras() must be non-null here; a bundle without "type" yields 0.
        type = getIntent().getExtras().getInt("type");
        // A PickedFlight must already have been posted as a sticky event, since its request is
        // used directly.
        PickedFlight pickedFlight = EventBus.getDefault().getStickyEvent(PickedFlight.class);
        BookRequest request = pickedFlight.getRequest();
        // The payment type is 3 minus the type extra: type 1 gives 2, and type 2 gives 1.
        request.setPaymentType(3 - type);
        manager = new SharedPrefManager(this);
        manager.setReservationID(request.getReservationId());
        manager.setReservationType(request.getReservationType());

        if (!manager.isExpired()) {
            bookProvider = new BookProvider();
            bookProvider.setListener(this);
            bookProvider.bookAction(BookingActivity.this, request);
        } else {
            RawRequest rawRequest = new RawRequest(BookingActivity.this, manager.getEmail(), manager.getPassword());
            rawRequest.execute();
            // The task is cleared before the main screen starts, so back does not return to this
            // booking screen.
            ActivityCompat.finishAffinity(BookingActivity.this);
            startActivity(new Intent(BookingActivity.this, activity.MainActivity.class));
        }
    }

    @Override
    public void onBookSuccess(ResultObject object) {
        findViewById(R.id.progressBarBook).setVisibility(View.GONE);
        manager.setRequestID(object.getRequestId());   // The request ID of the booking is saved.
        String addr;
        // Type 1 puts the request ID into the ticket issue address; any other type puts the bank
        // transaction ID into the bank address.
        if (type == 1) {
            addr = "https://travel-agency.example/Flight/IssueTicket/" + object.getRequestId();
        } else {
            addr = "https://travel-agency.example//Financial/GotoBank/" + object.getBankTransactionId();
        }
        //The user is redirected to the browser
        Intent browser = new Intent(Intent.ACTION_VIEW,
                Uri.parse(addr));
        startActivity(browser);

    }

    @Override
    public void onBookFailed(String error) {
        Toast.makeText(BookingActivity.this, error, Toast.LENGTH_SHORT).show();
        findViewById(R.id.progressBarBook).setVisibility(View.GONE);
    }

    @Override
    public void onBookChangePrice(Result resultObject) {

    }

    @Override
    public void onUnauthorizedUser(String unauthorizedMessage) {
        Toast.makeText(this, unauthorizedMessage, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LogIn.class);
        // SourceSender carries this class's simple name, so the login screen receives the name of
        // the screen that sent it.
        intent.putExtra("SourceSender", BookingActivity.class.getSimpleName());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bookProvider != null) {
            // Runs only when the unexpired path created a provider.
            Utils.setObjectToNull(bookProvider.getListener());
        }
    }
}
