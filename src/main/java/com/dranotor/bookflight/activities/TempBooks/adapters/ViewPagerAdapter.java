/*
 * Supplies the two tabs of a stored booking's detail screen from one result object: a passenger
 * page built from the request's JSON data and an itinerary page built from the first PNR.
 * getCount, getItem and getPageTitle share positions 0 and 1, so a tab added to one of them must
 * be added to all three.
 */
package com.dranotor.bookflight.activities.TempBooks.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranotor.bookflight.activities.TempBooks.fragments.ItineraryFragment;
import com.dranotor.bookflight.activities.TempBooks.fragments.PassengerFragment;
import com.dranotor.bookflight.models.TempBook.TempBookInfoResultObject;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held for the pager's whole life; getItem reads it again each time a page is built.
     */
    private TempBookInfoResultObject resultObject;

    public ViewPagerAdapter(FragmentManager fm, TempBookInfoResultObject resultObject) {
        super(fm);
        this.resultObject = resultObject;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // FragmentStatePagerAdapter can drop a page's fragment and call getItem again later, so
        // each call builds a fresh instance from resultObject.
        switch (position) {
            case 0:
                fragment = PassengerFragment.newInstance(resultObject.getRequest().getRequestJsonData());
                break;
            case 1:
                // Only the first PNR is shown, so the list must hold at least one entry.
                fragment = ItineraryFragment.newInstance(resultObject.getPnrs().get(0));
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = "مسافرین پرواز";
                break;
            case 1:
                title = "مسیرهای پروازی";
                break;
        }
        return title;
    }
}
