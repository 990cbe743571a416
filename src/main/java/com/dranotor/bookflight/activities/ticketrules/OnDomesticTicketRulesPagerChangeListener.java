/*
 * Listens for both page swipes and tab taps and forwards either one to an optional
 * OnDomesticPageChangeCallBack as a page index. The constructor registers it on the TabLayout; it
 * only receives page events once it is also added to a ViewPager. Events that arrive before
 * setOnDomesticPageChangeCallBack are dropped.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;

public class OnDomesticTicketRulesPagerChangeListener extends TabLayout.TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    private final String TAG = "OnDomesticTicketRulesPa";
    private TabLayout tablayout;
    private OnDomesticPageChangeCallBack onDomesticPageChangeCallBack;

    public OnDomesticTicketRulesPagerChangeListener(TabLayout tablayout) {
        super(tablayout);
        this.tablayout = tablayout;
        // Tab taps are heard as soon as the object exists. If it is also on the pager, a single
        // tap can reach the callback twice, once from the tab and once from the resulting page
        // change.
        this.tablayout.addOnTabSelectedListener(this);
    }

    public void setOnDomesticPageChangeCallBack(OnDomesticPageChangeCallBack onDomesticPageChangeCallBack) {
        this.onDomesticPageChangeCallBack = onDomesticPageChangeCallBack;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected ");
        // The null check lets events arrive safely before any callback has been set.
        if (onDomesticPageChangeCallBack != null)
            onDomesticPageChangeCallBack.onDomesticPageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Passes the tapped tab's position, which matches the pager index when the tabs were built
     * from the pager.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (onDomesticPageChangeCallBack != null)
            onDomesticPageChangeCallBack.onDomesticPageChanged(tab.getPosition());

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
