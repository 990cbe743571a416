package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.R;

/**
 * The two tabs of Hotel_FlightTicketsActivity: flight tickets at position 0 (the activity looks
 * the FlightTicketFragment up there) and hotel tickets at position 1. Titles feed the TabLayout
 * set up with the pager.
 */
public class HotelFlightsPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public HotelFlightsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return FlightTicketFragment.newInstance();
        return HotelTicketFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.flight_tickets_tab : R.string.hotel_tickets_tab);
    }
}
