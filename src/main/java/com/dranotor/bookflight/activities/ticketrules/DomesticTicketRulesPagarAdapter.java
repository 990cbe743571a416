/*
 * Pager adapter that makes one DomesticTicketRulesFragment per refund policy from a copied list.
 * FragmentStatePagerAdapter may destroy off-screen fragments and later rebuild them through
 * getItem.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranotor.bookflight.models.searchModel.RefundPolicy2;

import java.util.ArrayList;
import java.util.List;

public class DomesticTicketRulesPagarAdapter extends FragmentStatePagerAdapter {

    List<RefundPolicy2> refundCRCNs = new ArrayList<>();


    public DomesticTicketRulesPagarAdapter(FragmentManager fm, List<RefundPolicy2> refundCRCNs) {
        super(fm);

        this.refundCRCNs.addAll(refundCRCNs);
    }

    /**
     * Called when no fragment is held for the position; each call builds a fresh instance that
     * carries that position's policy.
     */
    @Override
    public Fragment getItem(int position) {

        return DomesticTicketRulesFragment.newInstance(refundCRCNs.get(position));
    }

    @Override
    public int getCount() {
        return refundCRCNs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past 1 get an empty title. The activity also replaces the tab labels on its
        // custom views.
        String pageTitle = "";

        switch (position) {
            case 0:
                pageTitle = "پرواز داخلی";
                break;
            case 1:
                pageTitle = "پرواز خارجی";
                break;
        }

        return pageTitle;
    }
}
