/*
 * Shows one FlightActivityFragment per page: one page, or two when returnFlight is not null. Each
 * page gets its position as the flightType argument.
 */
package com.dranotor.bookflight.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.fragments.FlightActivityFragment;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class FlightPassengerActivityAdapter extends FragmentPagerAdapter {
    private int fragmentNumber = 1;
    private FlightProposal flight;
    private FlightProposal returnFlight;

    public FlightPassengerActivityAdapter(FragmentManager fm, FlightProposal flight, FlightProposal returnFlight) {
        super(fm);
        if (returnFlight != null) fragmentNumber = 2;
        this.flight = flight;
        this.returnFlight = returnFlight;
    }

    @Override
    public Fragment getItem(int position) {
        FlightActivityFragment flightPreviewFragment = new FlightActivityFragment();
        Bundle bundle = new Bundle();
        // Both branches store the same value, so flightType is simply the position, 0 or 1.
        if (position == 0)
            bundle.putInt("flightType", position);
        else {
            bundle.putInt("flightType", position);
        }
        flightPreviewFragment.setArguments(bundle);
        return flightPreviewFragment;
    }

    @Override
    public int getCount() {
        return fragmentNumber;
    }
}
