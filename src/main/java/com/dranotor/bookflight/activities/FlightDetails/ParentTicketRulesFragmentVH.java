/*
 * Holds the views of the ticket-rules layout: a toolbar title, a close button, a tabbed pager, a
 * progress loader and two error texts. The owner switches each view's visibility through the
 * setters, installs pages with setAdapter and learns about close clicks through
 * OnTicketRulesFragmentVHListener, which setListenerNull clears.
 */
package com.dranotor.bookflight.activities.FlightDetails;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.FlightDetails.adapters.TicketRulesPagerAdapter;
import com.dranotor.bookflight.essetials.Utils;
import com.tuyenmonkey.mkloader.MKLoader;

public class ParentTicketRulesFragmentVH extends RecyclerView.ViewHolder
{

	private View toolbar_view;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private TextView toolbar_title;
	private ImageButton backButton;
	private TextView error_message;
	private TextView serverErrorMessage;
	private MKLoader progressBar;
	private OnTicketRulesFragmentVHListener onTicketRulesFragmentVHListener;

	/**
	 * Binds every view once and sets the title font; the close button is wired here, but clicks do
	 * nothing until a listener is set.
	 */
	public ParentTicketRulesFragmentVH(View itemView) {
		super(itemView);
		toolbar_view = itemView.findViewById(R.id.ticket_rules_toolbar);
		toolbar_title = (TextView) toolbar_view.findViewById(R.id.text_toolbar_ticket_rules);
		toolbar_title.setTypeface(Utils.getFont(itemView.getContext()));
		backButton = (ImageButton) itemView.findViewById(R.id.toolbar_navigation_btn);
		backButton.setOnClickListener(new OnCloseButtonClickListener());
		viewPager = (ViewPager) itemView.findViewById(R.id.ticket_rules_viewpager);
		tabLayout = (TabLayout) itemView.findViewById(R.id.ticket_rules_tabs);
		progressBar = (MKLoader) itemView.findViewById(R.id.ticketRulesProgressBar);
		error_message = (TextView) itemView.findViewById(R.id.txtNoRules);
		serverErrorMessage = (TextView) itemView.findViewById(R.id.txtNoRulesServerError);
	}

	/**
	 * The status is passed straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE
	 * or View.GONE; the other visibility setters work the same way.
	 */
	public void setErrorMessageVisibilityStatus(int status){
		error_message.setVisibility(status);
	}
	public void setServerErrorMessageVisibilityStatus(int status){
		serverErrorMessage.setVisibility(status);
	}

	public void setProgressBarVisibilityStatus(int status){
		progressBar.setVisibility(status);
	}

	public  void setViewPagerVisibilityStatus(int status){
		viewPager.setVisibility(status);
	}

	public void setTablayoutVisibilityStatus(int status){ tabLayout.setVisibility(status); }

	public void setOnTicketRulesFragmentVHListener(OnTicketRulesFragmentVHListener onTicketRulesFragmentVHListener) {
		this.onTicketRulesFragmentVHListener = onTicketRulesFragmentVHListener;
	}

	/**
	 * setupWithViewPager rebuilds the tabs from the adapter's page titles, so the loop below runs
	 * after it and replaces each tab with a font-styled TextView that keeps its title.
	 */
	public void setAdapter ( TicketRulesPagerAdapter ticketRulesPagerAdapter){
		viewPager.setAdapter(ticketRulesPagerAdapter);
		tabLayout.setupWithViewPager(viewPager);

		LayoutInflater layoutInflater = (LayoutInflater)itemView.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		if (viewPager!= null && viewPager.getAdapter() != null){
			for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
				TextView textViewTab = (TextView) (layoutInflater
						.inflate(R.layout.text_tab_layout, null));
				textViewTab.setTypeface(Utils.getFont(itemView.getContext()));
				textViewTab.setText(tabLayout.getTabAt(i).getText());
				tabLayout.getTabAt(i).setCustomView(textViewTab);
			}
			// Opens on the second tab, which requires the adapter to have at least two pages.
			tabLayout.getTabAt(1).select();
		}
	}

	private class OnCloseButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The null check turns clicks into no-ops once setListenerNull has run.
			if (onTicketRulesFragmentVHListener != null)
				onTicketRulesFragmentVHListener.onCloseClicked();
		}
	}

	public interface OnTicketRulesFragmentVHListener {
		void onCloseClicked();
	}

	/**
	 * Lets the owner drop its listener reference so this holder no longer calls back into it.
	 */
	public void setListenerNull(){
		this.onTicketRulesFragmentVHListener = null;
	}
}
