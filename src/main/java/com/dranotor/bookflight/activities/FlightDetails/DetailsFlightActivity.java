/*
 * Shows a chosen flight in a tabbed pager and lets the user buy it or read its ticket rules. The
 * flight can have a return flight, or up to four legs when the trip type is 3. onCreate first
 * checks the shared UserData singleton, then bindData takes the flights from the FlightController
 * singleton or the saved state, and only after that are the toolbar, buttons and pager built.
 * Buying needs a non-empty stored token; without one, the login screen is started for a result,
 * and RESULT_OK resumes the purchase. Ticket rules open either a separate domestic screen or an
 * overlaid ParentTicketRulesFragment, whose hidden state decides what the back button does.
 */
package com.dranotor.bookflight.activities.FlightDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.FlightDetails.Fragments.ParentTicketRulesFragment;
import activity.MainActivity;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.activities.ticketrules.DomesticTicketRulesActivity;
import com.dranotor.bookflight.adapters.FlightDetailsPagerAdapter;
import com.dranotor.bookflight.adapters.MultiDestinationDetailsPagerAdapter;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class DetailsFlightActivity extends ParentActivity implements ParentTicketRulesFragment.OnParentTicketRulesFragmentListener
{

	private static final String TAG = "DetailsFlightActivity";
	private Button buy , rules;
	private SharedPrefManager sharedPrefManager;
	private FlightProposal flight;
	private FlightProposal returnFlight;
	private FlightController flightController;
	private TabLayout tabsLayout;
	private UserData userData;
	/**
	 * Starts true and is set false when the rules fragment is first added; after that the fragment
	 * reports changes through onParentTicketRuleFragmentHiddenChanged, and onBackPressed reads the
	 * flag.
	 */
	private boolean isParentTicketFragmentHidden = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_details);
		overridePendingTransition(R.anim.in_right,R.anim.out_right);
		userData = UserData.getInstance();
		// With trip type 3 the multi-destination object must exist; any other trip type needs the
		// regular trip object instead.
		if (userData.getTripType() == 3){
			if (userData.isMultiDestinationObjNull()) {
				// Returning here skips bindData and every view setup, so nothing is built from
				// missing trip data.
				gotoMainActivity();
				return;
			}
		}else {
			if (userData.isNullObj()) {
				gotoMainActivity();
				return;
			}
		}
		flightController = FlightController.getOurInstance();
		bindData(savedInstanceState);
		// Without its flights the screen has gone to the main screen and builds nothing.
		if (isFinishing()) return;
		initialToolbar();
		init();
		setViewPager();
	}

	/**
	 * finishAffinity closes this activity and the ones below it in the task before the main screen
	 * starts.
	 */
	private void gotoMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		ActivityCompat.finishAffinity(this);
		startActivity(intent);
	}

	/**
	 * Takes the flights from the shared controller first. If either is missing, that one falls
	 * back to the saved state and the values are written back into the controller, so later
	 * screens read the same flights.
	 */
	private void bindData(Bundle savedInstanceState) {

		flight  = flightController.getOutBound();
		returnFlight = flightController.getReturnFlight();
		// The fallback runs only when at least one flight is missing from the controller, for
		// example after the process was recreated.
		if (flight == null || returnFlight == null) {
			if (savedInstanceState != null){
				if (flight == null) flight = (FlightProposal) savedInstanceState.getSerializable("flight");
				if (returnFlight == null) returnFlight = (FlightProposal) savedInstanceState.getSerializable("ReturnFlight");
				// Both values are written back even if the bundle lacked one, so the controller
				// can end up holding null.
				flightController.setOutBound(flight);
				flightController.setReturnFlight(returnFlight);
			}
			if (userData.getTripType() == 3) {
				if (flight == null || userData.isMultiDestinationObjNull())
					goToMainActivity();
			}else {
				// A missing return flight is fatal only on a round trip: on a one-way trip
				// returnFlight stays null, isRounded() is false, and the screen continues.
				if (flight == null || (returnFlight == null && userData.isRounded()) || userData.isNullObj()) {
					goToMainActivity();
				}
			}
		}
	}

	private void setViewPager() {
		SharedPrefManager sharedPrefrencesManager = new SharedPrefManager(this);
		tabsLayout = (TabLayout) findViewById(R.id.tabs);

		createTabs();
		final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

		// The multi-destination adapter gets only the outbound proposal, whose flight groups hold
		// every leg; the other adapter also receives the return flight, the user data and the
		// stored reservation type.
		if (userData.getTripType() == 3){
			viewPager.setAdapter(new MultiDestinationDetailsPagerAdapter(getSupportFragmentManager(), flight));
		}else {
			viewPager.setAdapter(new FlightDetailsPagerAdapter(getSupportFragmentManager(), flight, returnFlight, userData, sharedPrefrencesManager.getReservationType()));
		}

		// The two listeners keep the pager and the tabs in step in both directions: a swipe
		// selects the tab, and a tab tap moves the pager.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabsLayout));
		tabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				tab.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		tabsLayout.getTabAt(0).select();

		// Each tab's text is copied into an inflated TextView so it can be drawn in the app font;
		// the loop runs once per adapter page and reads the tab at the same index.
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			TextView textViewTab = (TextView) (getLayoutInflater().inflate(R.layout.text_tab_layout, null));
			textViewTab.setTypeface(Utils.getFont(this));
			textViewTab.setText(tabsLayout.getTabAt(i).getText());
			tabsLayout.getTabAt(i).setCustomView(textViewTab);
		}

		viewPager.setRotation(180);

	}

	/**
	 * Trip type 3 always gets two tabs, a third when there are 3 flight groups, and third and
	 * fourth when there are 4. For example, 4 groups give 4 tabs, while 2 groups keep the first
	 * two. A one-way trip still gets a blank tab while the bar is hidden, so getTabAt(0) in
	 * setViewPager finds a tab.
	 */
	private void createTabs() {
		if (userData.getTripType() == 3){
			tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.first_flight)));
			tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.second_flight)));
			tabsLayout.setVisibility(View.VISIBLE);
			switch (flight.getFlightGroups().size()){
				case 3:
					tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.third_flight)));
					break;
				case 4:
					tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.third_flight)));
					tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.fourth_flight)));
					break;
			}
		}else {
			if(returnFlight != null) {
				tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.depart_flight)));
				tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.return_flight)));
				tabsLayout.setVisibility(View.VISIBLE);
			}
			else {
				tabsLayout.setVisibility(View.GONE);
				tabsLayout.addTab(tabsLayout.newTab().setText(""));
			}
		}

	}

	/**
	 * Starts the main screen in a cleared new task with a "finish_all" extra and finishes this
	 * one; onCreate checks isFinishing afterwards so no view is built.
	 */
	private void goToMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("finish_all", true);
		startActivity(intent);
		finish();
	}

	private void init() {
		sharedPrefManager = new SharedPrefManager(this);

		buy = (Button) findViewById(R.id.btnBuy);
		// Request code 400 is passed to the login screen; onActivityResult continues the purchase
		// once login succeeds.
		buy.setOnClickListener(v -> {
			if(checkForLogin(400))
				buyTicket();
		});

		rules = (Button)findViewById(R.id.btnRules);
		rules.setOnClickListener(new OnTicketRulesClickListener());
	}

	/**
	 * An empty stored token counts as logged out. For example, a token of "" sets check to true,
	 * starts the login screen and returns false. If the login class cannot be loaded, the stack
	 * trace is printed, nothing opens, and false is still returned.
	 */
	private boolean checkForLogin(int id)
	{
		SharedPrefManager manager = new SharedPrefManager(this);
		boolean check = manager.getToken().equals("");
		if (check)
			try{
				startActivityForResult(new Intent(this, Class.forName("com.dranotor.bookflight.activities.LogIn")), id);} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		return !check;
	}

	private void buyTicket() {
		// The outbound flight is stored again so PassengerActivity reads the flight shown here.
		flightController.setOutBound(flight);
		goToPassengerActivity();
	}

	private void goToPassengerActivity() {
		Intent intent =  new Intent(this, PassengerActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted, since checkForLogin is the only caller of
		// startActivityForResult in this class.
		if(resultCode == RESULT_OK){
			//now we can buy
			buyTicket();
		}
	}

	/**
	 * Re-reads the UserData singleton, hides the toolbar's menu button and turns the navigation
	 * button into a back arrow that finishes the screen. Any exception from a missing view is
	 * printed and swallowed, so the screen still opens.
	 */
	public void initialToolbar()
	{
		try
		{
			userData = UserData.getInstance();
			Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
			ImageButton threeDots = (ImageButton) myToolbar.findViewById(R.id.three_dots);
			threeDots.setVisibility(View.GONE);
			ImageButton toolbarText = (ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn);
			toolbarText.setImageResource(R.drawable.ic_back);
			TextView toolbarTitle = (TextView) myToolbar.findViewById(R.id.title);
			toolbarTitle.setText(R.string.flight_details);
			toolbarTitle.setTypeface(Utils.getBoldFont(this));
			toolbarText.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
		}
	}

	/**
	 * Runs from the rules fragment's close action and from onBackPressed. It restores the buttons,
	 * then hides the fragment found by its tag with a slide-down animation; commitNow applies the
	 * hide right away.
	 */
	@Override
	public void onCloseClicked() {
		buy.setVisibility(View.VISIBLE);
		rules.setVisibility(View.VISIBLE);
		// Tabs come back when there is a return flight or several legs, matching createTabs.
		if (returnFlight != null || userData.getTripType() == 3)
			tabsLayout.setVisibility(View.VISIBLE);
		getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.in_down,R.anim.out_down)
				.hide(getSupportFragmentManager().findFragmentByTag(ParentTicketRulesFragment.TAG))
				.commitNow();
	}

	@Override
	public void onParentTicketRuleFragmentHiddenChanged(boolean isHidden) {
		Log.d(TAG, "onParentTicketRuleFragmentHiddenChanged ");
		isParentTicketFragmentHidden = isHidden;
	}

	@Override
	public void onBackPressed()
	{
		// When the rules fragment is showing, back closes it instead of the whole screen.
		if (isParentTicketFragmentHidden)
			finish();
		else
			onCloseClicked();
	}

	private class OnTicketRulesClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			handleTicketRulesClicked();
		}

		private void handleTicketRulesClicked() {
			// reservation type 1: domestic rules screen; otherwise the rules fragment
			if (sharedPrefManager.getReservationType().intValue() == 1){
				if(returnFlight != null)
					startActivity(DomesticTicketRulesActivity.createIntent(DetailsFlightActivity.this,flight.getRefundPolicy2(),returnFlight.getRefundPolicy2()));
				else
					startActivity(DomesticTicketRulesActivity.createIntent(DetailsFlightActivity.this,flight.getRefundPolicy2(),null));
			}
			else {
				// Tabs, buy and rules are hidden while the rules fragment covers the details.
				tabsLayout.setVisibility(View.GONE);
				buy.setVisibility(View.GONE);
				rules.setVisibility(View.GONE);
				// A fresh fragment for the outbound flight id is built on every click but is used
				// only when none with the tag exists; otherwise the earlier fragment is shown
				// again.
				ParentTicketRulesFragment parentTicketRulesFragment = ParentTicketRulesFragment.newInstance(flight.getId());
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();

				if (getSupportFragmentManager().findFragmentByTag(ParentTicketRulesFragment.TAG) == null){
					addParentTicketRuleFragment(parentTicketRulesFragment, fragmentTransaction);
				}else {
					// On this path the hidden flag is not set here; it changes only through the
					// fragment's hidden-change callback.
					showParentTicketRuleFragment(fragmentTransaction);
				}

			}
		}

		private void showParentTicketRuleFragment(FragmentTransaction fragmentTransaction) {
			fragmentTransaction
					.setCustomAnimations(R.anim.in_down,R.anim.out_down)
					.show(getSupportFragmentManager().findFragmentByTag(ParentTicketRulesFragment.TAG))
					.commitNow();
		}

		private void addParentTicketRuleFragment(ParentTicketRulesFragment parentTicketRulesFragment, FragmentTransaction fragmentTransaction) {
			// The flag is cleared before the commit, so a back press right after adding closes the
			// rules rather than the screen.
			isParentTicketFragmentHidden = false;
			fragmentTransaction
					.setCustomAnimations(R.anim.in_down,R.anim.out_down)
					.add(R.id.ticket_details,parentTicketRulesFragment, ParentTicketRulesFragment.TAG)
					.commitNow();
		}
	}
}
