/*
 * Runs after the payment page returns and, unless the saved state marks the purchase as a charge,
 * asks PnrProvider to issue the booking using the request ID and push token kept in
 * SharedPrefManager. The provider reports back through the PnrListener callbacks. On success the
 * user is sent to the main screen and the ticket page may be opened; on failure a support dialog
 * appears and the sticky PickedFlight is reset. The exits to the main screen call finishAffinity
 * first, so back navigation cannot return into the payment flow.
 */
package com.dranotor.bookflight.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.PnrProvider;
import com.dranotor.bookflight.dialogs.CallSupportDialogueBuilder;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.pnr.PnrRequest;
import com.dranotor.bookflight.models.pnr.ResultObjectIssue;
import com.dranotor.bookflight.requests.TicketFaceRequest;
import com.dranotor.bookflight.rest.ApiClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AfterPayment extends ParentActivity implements PnrProvider.PnrListener, TicketFaceRequest.TicketListener, CallSupportDialogueBuilder.OnSupportDialogueListener {
    private final String TAG = AfterPayment.class.getSimpleName();
    private PnrProvider pnrProvider;
    private PnrRequest request;
    private Button go_to_my_tickets, go_to_mainActivity;
    private SharedPrefManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_face2);
        if ("agencyone".equals("agencytwo")) {
            findViewById(R.id.text_farous).setVisibility(View.VISIBLE);
        }
        go_to_mainActivity = findViewById(R.id.btnGoToMainActivity);
        go_to_mainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterPayment.this, activity.MainActivity.class);
                // finishAffinity closes this activity and those under it in the task before the
                // main screen starts, so back from the main screen does not reach this screen
                // again; the later finishAffinity calls have the same purpose.
                ActivityCompat.finishAffinity(AfterPayment.this);
                startActivity(intent);
            }
        });

        go_to_my_tickets = findViewById(R.id.btnGotoTickets);

        go_to_my_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterPayment.this, TicketsActivity.class);
                ActivityCompat.finishAffinity(AfterPayment.this);
                startActivity(intent);
            }
        });
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        manager = new SharedPrefManager(this);
        if (manager.IsCharge()) {    // Don't call Pnr, just redirect the user
            backToMain();
        } else {
            // The request ID is the one BookingActivity stored in onBookSuccess, so this request
            // carries the ID of the booking made earlier in the same flow.
            request = new PnrRequest(manager.getRequestID(), manager.getPushToken());
            pnrProvider = new PnrProvider();
            // The listener is registered before PnrAction so that the provider's callbacks reach
            // this activity.
            pnrProvider.setListener(this);
            pnrProvider.PnrAction(AfterPayment.this, request);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the main screen rather than to the payment or booking screens beneath.
        backToMain();
    }

    private void backToMain() {
        ActivityCompat.finishAffinity(AfterPayment.this);
        Intent intent = new Intent(AfterPayment.this, activity.MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPnrSuccess(List<ResultObjectIssue> objectIssue) {
        findViewById(R.id.progressBarIssue).setVisibility(View.GONE);
        Intent intent = new Intent(this, activity.MainActivity.class);
        ActivityCompat.finishAffinity(AfterPayment.this);
        startActivity(intent);
        // showTicket still runs after the main screen is launched; for purchase type 2 it opens
        // the ticket in a browser on top of it, and for other types it does nothing.
        showTicket();

    }

    @Override
    public void onPnrFailed(String error) {

        CallSupportDialogueBuilder builder = new CallSupportDialogueBuilder(this, error);
        builder.setOnSupportDialogueListener(this);
        builder.setCancelable(false);
        builder.show();
        findViewById(R.id.progressBarIssue).setVisibility(View.GONE);
        makeItClear();
    }

    @Override
    public void onUnauthorizedUser(String unauthorizedMessage) {
        Toast.makeText(this, unauthorizedMessage, Toast.LENGTH_SHORT).show();
        try {
            // Resolves the login activity by its class name; if the class cannot be found, the
            // error is only printed and the user stays on this screen after the toast.
            Intent intent = new Intent(this, Class.forName("com.dranotor.bookflight.activities.LogIn"));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the EventBus caches and posts a new, empty PickedFlight as the sticky event,
     * replacing the flight from this failed attempt, so later getStickyEvent calls get the fresh
     * object.
     */
    private void makeItClear() {
        EventBus.clearCaches();
        PickedFlight pickedFlightNew = new PickedFlight();
        EventBus.getDefault().postSticky(pickedFlightNew);

    }

    @Override
    public void onTicketSucces(String html) {

        findViewById(R.id.progressBarIssue).setVisibility(View.GONE);
        // Each button starts one screen width to the right and slides to its resting position over
        // 300 ms; it is made visible only when its slide ends.
        go_to_my_tickets.setTranslationX(Utils.getWidth(AfterPayment.this));
        go_to_my_tickets.animate().translationX(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                go_to_my_tickets.setVisibility(View.VISIBLE);
            }
        });
        go_to_mainActivity.setTranslationX(Utils.getWidth(AfterPayment.this));
        go_to_mainActivity.animate().translationX(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                go_to_mainActivity.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onTicketFailed() {
    }

    private void showTicket() {
        if (manager.getPurchaseType() == 2) {
            // The ticket address uses the reservation ID from the PnrRequest built in onCreate and
            // is passed through ApiClient.onServer before it is opened in a browser.
            String rl = ApiClient.onServer("https://travel-agency.example//flight/showticketapp/" + request.getReservationId());
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(rl));
            startActivity(i);


        }
    }

    @Override
    public void onCancelSupportClicked() {
        // Declining support ends the flow like the other exits: the task is cleared and the main
        // screen is started.
        Log.d(TAG, "onCancelSupportClicked ");
        Intent intent = new Intent(AfterPayment.this, activity.MainActivity.class);
        ActivityCompat.finishAffinity(AfterPayment.this);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pnrProvider is null when the charge path skipped the PNR call; a fresh provider lets
        // the shared listener be read without a null check. Another screen's listener is left set.
        if (pnrProvider == null) {
            pnrProvider = new PnrProvider();
        }
        if (pnrProvider.getListener() == this)
            pnrProvider.setListener(null);
    }
}
