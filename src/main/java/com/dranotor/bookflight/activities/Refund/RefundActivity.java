/*
 * Runs a four-step refund flow in one container: a ticket list, a payment-type choice, a passenger
 * choice and a final step. Each step is a fragment that calls back into this activity through its
 * listener interface. Each forward callback stores what the step chose, hides the current
 * fragment, adds the next one with commitNow, and then looks it up by tag. Each back callback
 * shows the previous fragment and hides the current one, so hidden steps keep their state. The
 * chosen ticket, payment type and refund type are shared fields that survive recreation through
 * the saved-instance bundle, and onRefundPassengers joins them into the RefundRequest handed to
 * the final step.
 */
package com.dranotor.bookflight.activities.Refund;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.Refund.fragments.RefundFinalFragment;
import com.dranotor.bookflight.activities.Refund.fragments.RefundGetPaymentTypeFragment;
import com.dranotor.bookflight.activities.Refund.fragments.RefundPassengersFragment;
import com.dranotor.bookflight.activities.Refund.fragments.RefundTicketsFragment;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Refund_Models.DomesticRefundItem;
import com.dranotor.bookflight.models.Refund_Models.RefundPassengers;
import com.dranotor.bookflight.models.Refund_Models.RefundRequest;
import com.dranotor.bookflight.models.ticket.Entity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends AppCompatActivity implements RefundTicketsFragment.OnRefundTicketsFragmentListener, RefundGetPaymentTypeFragment.OnRefundGetPaymentListener, RefundPassengersFragment.OnRefundPassengersFragmentListener, RefundFinalFragment.OnRefundFinalFragmentListener {

    //region Private Properties
    //region Ui References
    private TextView toolbarTitle;
    //endregion

    private int paymentType = 0;
    /**
     * paymentType and refund_type are filled by onRefundGetPayment, saved and restored with the
     * ticket, and copied into the request by onRefundPassengers; before that step both are 0.
     */
    private int refund_type;
    /**
     * Set in onRefundTickets, and kept across a recreation. Every later step reads it without a
     * null check, so no later step may start before a ticket has been chosen.
     */
    private Entity refundTicketEntity = null;
    //endregion

    //region References to Fragments
    private Fragment refundMainTicketsFragment = null;
    /**
     * Each step reference is null until onCreate finds a fragment restored under that tag or the
     * forward callback adds it; the back callbacks pass these references straight to show and
     * hide.
     */
    private Fragment refundMainGetPaymentTypeFragment = null;
    private Fragment refundMainPassengersFragment = null;
    private Fragment refundMainFinalFragment = null;

    //endregion

    //region Activity Events
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);

        // The transaction and new fragment are built every time but committed only on a first
        // launch. After recreation the fragment manager has already restored the ticket list, and
        // adding it again would put a second copy in the container.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        RefundTicketsFragment refundTicketsFragment = new RefundTicketsFragment();
        fragmentTransaction.setCustomAnimations(R.anim.in_right, R.anim.out_right);
        if (savedInstanceState == null) {
            // commitNow runs the add at once, so the findFragmentByTag just below already sees it.
            fragmentTransaction.add(R.id.refund_fragments_container, refundTicketsFragment, RefundTicketsFragment.TAG).commitNow();
        }
        refundMainTicketsFragment = getSupportFragmentManager().findFragmentByTag(RefundTicketsFragment.TAG);
        // A recreated screen finds the later steps the fragment manager restored, and their choices.
        refundMainGetPaymentTypeFragment = getSupportFragmentManager().findFragmentByTag(RefundGetPaymentTypeFragment.TAG);
        refundMainPassengersFragment = getSupportFragmentManager().findFragmentByTag(RefundPassengersFragment.TAG);
        refundMainFinalFragment = getSupportFragmentManager().findFragmentByTag(RefundFinalFragment.TAG);
        if (savedInstanceState != null) {
            // Gson writes a null ticket as the text null and reads that back as null, so a screen
            // recreated before any ticket was chosen keeps refundTicketEntity null.
            refundTicketEntity = new Gson().fromJson(savedInstanceState.getString("ticket"), Entity.class);
            paymentType = savedInstanceState.getInt("paymentType");
            refund_type = savedInstanceState.getInt("refundType");
        }

        initialToolbar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ticket goes in as a Gson JSON string; these three keys must match the ones onCreate
        // reads back.
        outState.putString("ticket", new Gson().toJson(refundTicketEntity));
        outState.putInt("paymentType", paymentType);
        outState.putInt("refundType", refund_type);
    }

    //endregion

    //region Initializing Methods
    public void initialToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.ticket_toolbar);

        final ImageButton three_dots = (ImageButton) myToolbar.findViewById(R.id.three_dots);
        three_dots.setVisibility(View.GONE);
        final ImageButton toolbar_navigation_btn = (ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn);
        myToolbar.findViewById(R.id.toolbar_navigation_btn).setVisibility(View.INVISIBLE);
        myToolbar.findViewById(R.id.toolbar_txt).setVisibility(View.VISIBLE);

        toolbar_navigation_btn.setImageResource(R.drawable.ic_back);
        toolbar_navigation_btn.setVisibility(View.VISIBLE);
        // Every step callback rewrites this title, so initialToolbar must run before any callback
        // can arrive.
        toolbarTitle = (TextView) myToolbar.findViewById(R.id.title);
        toolbarTitle.setTypeface(Utils.getBoldFont(this));
        toolbarTitle.setText(R.string.my_ticket);

        setSupportActionBar(myToolbar);

        // The back arrow closes the whole refund screen; moving back between steps goes only
        // through the fragments' former-step callbacks.
        toolbar_navigation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //endregion

    //region Communication Methods

    @Override
    public void onRefundTickets(Entity entity) {
        toolbarTitle.setText(R.string.refund_type_title);
        refundTicketEntity = entity;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The payment step gets only the request id, while the whole ticket stays here for the
        // later steps.
        RefundGetPaymentTypeFragment refundGetPaymentTypeFragment = RefundGetPaymentTypeFragment.newInstance(refundTicketEntity.getRequestId());
        // Hiding instead of removing keeps the ticket list alive, so onRefundGetPaymentFormerClick
        // can show it again as it was.
        fragmentTransaction.setCustomAnimations(R.anim.in_right, R.anim.out_right).hide(refundMainTicketsFragment)
                .add(R.id.refund_fragments_container, refundGetPaymentTypeFragment, RefundGetPaymentTypeFragment.TAG).commitNow();
        refundMainGetPaymentTypeFragment = getSupportFragmentManager().findFragmentByTag(RefundGetPaymentTypeFragment.TAG);
    }

    @Override
    public void onRefundGetPayment(int paymentType, int refundType) {
        toolbarTitle.setText(R.string.refund_passengers_title);
        this.paymentType = paymentType;
        this.refund_type = refundType;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The passenger step is keyed by the ticket's user ticket id.
        RefundPassengersFragment refundPassengersFragment = RefundPassengersFragment.newInstance(refundTicketEntity.getUserTicketId());
        fragmentTransaction.setCustomAnimations(R.anim.in_right, R.anim.out_right).hide(refundMainGetPaymentTypeFragment)
                .add(R.id.refund_fragments_container, refundPassengersFragment, RefundPassengersFragment.TAG).commitNow();
        refundMainPassengersFragment = getSupportFragmentManager().findFragmentByTag(RefundPassengersFragment.TAG);
    }

    @Override
    public void onRefundGetPaymentFormerClick() {
        toolbarTitle.setText(getResources().getString(R.string.my_ticket));

        // The animation pair is the forward pair reversed: out_right enters and in_right exits.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.out_right, R.anim.in_right)
                .show(refundMainTicketsFragment).hide(refundMainGetPaymentTypeFragment).commitNow();
    }

    @Override
    public void onRefundPassengers(List<RefundPassengers> refundPassengersList) {
        toolbarTitle.setText(getString(R.string.refund_final_fragment_toolbar_title));
        RefundRequest refundRequest = new RefundRequest();
        List<DomesticRefundItem> domesticRefundItemList = new ArrayList<>();
        // Builds one DomesticRefundItem for each chosen passenger, carrying that passenger's
        // ticket number and ticket-number id.
        for (int i = 0; i < refundPassengersList.size(); i++) {
            DomesticRefundItem domesticRefundItem = new DomesticRefundItem();
            domesticRefundItem.setTicketNumber13(refundPassengersList.get(i).getTicketNumber());
            domesticRefundItem.setUserTicketTicketNumberId(refundPassengersList.get(i).getUserTicketTicketNumberId());
            domesticRefundItemList.add(domesticRefundItem);
        }

        refundRequest.setDomesticRefundItems(domesticRefundItemList);
        refundRequest.setPaymentType(paymentType);
        refundRequest.setRefundType(refund_type);
        refundRequest.setReference(refundTicketEntity.getOperatorReferenceNumber());
        refundRequest.setRequestId(refundTicketEntity.getRequestId());
        refundRequest.setUserTicketId(refundTicketEntity.getUserTicketId());
        refundRequest.setReservationType(refundTicketEntity.getReservationTypeId());

        // Item type 1 marks a full refund. For a ticket with 3 passengers, choosing all 3 gives 1
        // and choosing 2 gives 0. An empty list gives no items and type 0, unless the ticket's
        // passenger count is 0.
        if (refundPassengersList.size() == refundTicketEntity.getPassengerCount()) //Full Refund
            refundRequest.setDomesticRefundItemType(1);
        else
            refundRequest.setDomesticRefundItemType(0);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The finished request goes to the final step as an argument; the activity keeps no copy
        // of it.
        RefundFinalFragment refundFinalFragment = RefundFinalFragment.newInstance(refundRequest);
        fragmentTransaction.setCustomAnimations(R.anim.in_right, R.anim.out_right).hide(refundMainPassengersFragment)
                .add(R.id.refund_fragments_container, refundFinalFragment, RefundFinalFragment.TAG).commitNow();
        refundMainFinalFragment = getSupportFragmentManager().findFragmentByTag(RefundFinalFragment.TAG);
    }

    @Override
    public void onRefundGetPassengersFormerStepClick() {
        toolbarTitle.setText(R.string.refund_type_title);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.out_right, R.anim.in_right)
                .show(refundMainGetPaymentTypeFragment).hide(refundMainPassengersFragment).commitNow();
    }

    @Override
    public void onRefundFinalFragment() {

    }

    @Override
    public void onGetBackToMainMenuClicked() {
        // Going back to the main menu just closes this activity.
        finish();
    }

    //endregion

}
