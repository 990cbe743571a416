/*
 * Supplies the two pages of the ticket-rules tab pager, both built from the same response:
 * position 0 is the baggage-rules list and position 1 holds the remaining ticket rules.
 */
package com.dranotor.bookflight.activities.FlightDetails.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.activities.FlightDetails.Fragments.TicketBaggageRulesFragment;
import com.dranotor.bookflight.activities.FlightDetails.Fragments.TicketRulesFragment;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;

public class TicketRulesPagerAdapter extends FragmentPagerAdapter {

    private TicketRulesResponse ticketRulesResponse;

    public TicketRulesPagerAdapter(FragmentManager fm, TicketRulesResponse ticketRulesResponse) {
        super(fm);
        this.ticketRulesResponse = ticketRulesResponse;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page receives the whole response; the page fragment reads the first result, and its
        // adapter filters by type.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = TicketBaggageRulesFragment.newInstance(ticketRulesResponse);
                break;
            case 1:
                fragment = TicketRulesFragment.newInstance(ticketRulesResponse);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Two pages, matching the two cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed strings in the same order as getItem: position 0 labels the baggage tab
        // and position 1 the ticket-rules tab.
        String pageTitle = "";
        switch (position) {
            case 0:
                pageTitle = "قوانین بار";
                break;
            case 1:
                pageTitle = "قوانین بلیط";
                break;
        }
        return pageTitle;
    }
}
