/*
 * Shows refund rules for a one-way or round trip in a tabbed pager. onCreate reads the outbound
 * policy and the optional return RefundPolicy2 from the intent, builds a list of one or two
 * policies, and gives it to DomesticTicketRulesPagarAdapter, which makes one
 * DomesticTicketRulesFragment per policy. With no return policy the tab strip is hidden. Otherwise
 * each tab gets a custom TextView, and this activity, registered as a page-change listener, bolds
 * and colors the selected tab and grays the others. The steps in onCreate must stay in order: list
 * before adapter, adapter before tab styling.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.RefundPolicy2;

import java.util.ArrayList;
import java.util.List;

public class DomesticTicketRulesActivity extends AppCompatActivity implements OnDomesticPageChangeCallBack, ViewPager.OnPageChangeListener {
    /**
     * Despite their names, these extra keys carry RefundPolicy2 objects, not flight proposals.
     */
    public static final String DEPART_FLIGHT_PROPOSAL = "DEPART_FLIGHT_PROPOSAL";
    private final String TAG = "DomesticTicketRulesActi";
    public static final String RETURN_FLIGHT_PROPOSAL = "RETURN_FLIGHT_PROPOSAL";
    private RefundPolicy2 departFlightRefundPolicy2;

    private RefundPolicy2 returnFlightRefundPolicy2;
    private OnDomesticTicketRulesPagerChangeListener onDomesticTicketRulesPagerChangeListener;
    private List<RefundPolicy2> refundPolicy2s;

    TabLayout departureReturnFlightTabLayout;
    ViewPager departureReturnFlightViewPager;

    /**
     * The return policy may be null for a one-way trip; getSerializableExtra then gives back null,
     * and the activity treats that as a single-page case.
     */
    public static Intent createIntent(Context context, RefundPolicy2 refundPolicy2DepartFlight, RefundPolicy2 refundPolicy2ReturnFlight) {
        Intent intent = new Intent(context, DomesticTicketRulesActivity.class);
        intent.putExtra(DEPART_FLIGHT_PROPOSAL, refundPolicy2DepartFlight);
        intent.putExtra(RETURN_FLIGHT_PROPOSAL, refundPolicy2ReturnFlight);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_rules);
        // Must come before setUpViewPager, which passes refundPolicy2s to the adapter; the
        // adapter's addAll would fail on a null list.
        getDataFromIntent();
        setUpViewPager();

        // Needs the adapter already set, since styling loops over its count and over the tabs that
        // setupWithViewPager created.
        setUpTabLayout();
        setUpOnBackPressed();
    }

    private void setUpOnBackPressed() {
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUpTabLayout() {
        Log.d(TAG, "setUpTabLayout ");
        // One-way trip: there is only one page, so the tab strip is removed rather than styled.
        if (returnFlightRefundPolicy2 == null) {
            departureReturnFlightTabLayout.setVisibility(View.GONE);
        } else {
            stylizeTabLayout();
        }
    }

    private void stylizeTabLayout() {
        // setupWithViewPager has already made one tab per page, so getTabAt(i) returns a tab for
        // each index in this loop.
        for (int i = 0; i < departureReturnFlightViewPager.getAdapter().getCount(); i++) {
            TextView textViewTab = (TextView) getLayoutInflater().inflate(R.layout.text_tab_layout, null);
            textViewTab.setTypeface(Utils.getFont(DomesticTicketRulesActivity.this));
            textViewTab.setTextSize(15);
            textViewTab.setTextColor(getResources().getColor(R.color.gray));
            departureReturnFlightTabLayout.getTabAt(i).setCustomView(textViewTab);
        }


        // This is reached only when a return policy exists, so the adapter has two pages and
        // getTabAt(1) in the next method is present.
        setViewPagerInitiateState();
    }

    /**
     * Opens on the outbound page and styles its tab as selected. It then writes the two fixed
     * labels directly onto the custom TextViews.
     */
    private void setViewPagerInitiateState() {
        Log.d(TAG, "setViewPagerInitiateState ");
        departureReturnFlightViewPager.setCurrentItem(0);
        ((TextView) departureReturnFlightTabLayout.getTabAt(0).getCustomView()).setTypeface(Utils.getBoldFont(DomesticTicketRulesActivity.this));
        ((TextView) departureReturnFlightTabLayout.getTabAt(0).getCustomView()).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((TextView) departureReturnFlightTabLayout.getTabAt(0).getCustomView()).setText("پرواز رفت");
        ((TextView) departureReturnFlightTabLayout.getTabAt(1).getCustomView()).setText("پرواز برگشت");
    }

    /**
     * Adds TabLayoutOnPageChangeListener so swipes move the tab indicator, and adds this activity
     * so swipes restyle the tab text. setupWithViewPager then builds one tab per adapter page.
     */
    private void setUpViewPager() {
        Log.d(TAG, "setUpViewPager ");
        departureReturnFlightTabLayout = (TabLayout) findViewById(R.id.tblDomesticTicketRules);
        departureReturnFlightViewPager = (ViewPager) findViewById(R.id.viewPagerDomesticTicketRules);
        departureReturnFlightViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(departureReturnFlightTabLayout));
        departureReturnFlightViewPager.addOnPageChangeListener(this);
        // The adapter copies the list, so later changes to refundPolicy2s do not reach the pager.
        departureReturnFlightViewPager.setAdapter(new DomesticTicketRulesPagarAdapter(getSupportFragmentManager(), refundPolicy2s));
        departureReturnFlightTabLayout.setupWithViewPager(departureReturnFlightViewPager);
    }

    private void getDataFromIntent() {
        Log.d(TAG, "getDataFromIntent ");
        Intent intent = getIntent();
        departFlightRefundPolicy2 = (RefundPolicy2) intent.getSerializableExtra(DEPART_FLIGHT_PROPOSAL);
        returnFlightRefundPolicy2 = (RefundPolicy2) intent.getSerializableExtra(RETURN_FLIGHT_PROPOSAL);
        createListOfRefundPolicies();
    }

    /**
     * The outbound policy is always added, even when its extra was null. The return policy is
     * added only when present, so the list and the page count are one or two.
     */
    private void createListOfRefundPolicies() {
        refundPolicy2s = new ArrayList<>();
        refundPolicy2s.add(departFlightRefundPolicy2);
        if (returnFlightRefundPolicy2 != null)
            refundPolicy2s.add(returnFlightRefundPolicy2);
    }


    /**
     * Performs the same restyling as onPageSelected.
     */
    @Override
    public void onDomesticPageChanged(int pageSelected) {
        Log.d(TAG, "onDomesticPageChanged ");
        setTabSelectedTypeFace(pageSelected);
    }

    /**
     * Bolds the tab at pageSelected and colors it primary, and resets every other tab to the
     * regular font in gray. Example: with two pages and pageSelected 1, tab 1 becomes bold and
     * primary while tab 0 turns gray. The labels are then set again. Because this step reads
     * getTabAt(1), it depends on a second tab, which exists only for a round trip.
     */
    private void setTabSelectedTypeFace(int pageSelected) {
        Log.d(TAG, "setTabSelectedTypeFace ");
        for (int i = 0; i < departureReturnFlightViewPager.getAdapter().getCount(); i++) {
            if (i == pageSelected) {
                ((TextView) departureReturnFlightTabLayout.getTabAt(i).getCustomView()).setTypeface(Utils.getBoldFont(DomesticTicketRulesActivity.this));
                ((TextView) departureReturnFlightTabLayout.getTabAt(i).getCustomView()).setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                ((TextView) departureReturnFlightTabLayout.getTabAt(i).getCustomView()).setTypeface(Utils.getFont(DomesticTicketRulesActivity.this));
                ((TextView) departureReturnFlightTabLayout.getTabAt(i).getCustomView()).setTextColor(getResources().getColor(R.color.gray));

            }
        }
        ((TextView) departureReturnFlightTabLayout.getTabAt(0).getCustomView()).setText("پرواز رفت");
        ((TextView) departureReturnFlightTabLayout.getTabAt(1).getCustomView()).setText("پرواز برگشت");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The pager calls this on a swipe or on a tab tap routed through setupWithViewPager; it
     * restyles the tabs for the new page.
     */
    @Override
    public void onPageSelected(int position) {

        setTabSelectedTypeFace(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
