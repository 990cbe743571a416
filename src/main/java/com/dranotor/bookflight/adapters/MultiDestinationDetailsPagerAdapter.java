/*
 * Pages through a multi-destination flight with one MultiDestinationFlightFragment per flight
 * group, passing the page index as the 'flightType' argument.
 */
package com.dranotor.bookflight.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.fragments.MultiDestinationFlightFragment;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class MultiDestinationDetailsPagerAdapter extends FragmentPagerAdapter {
    int size = 1;

    public MultiDestinationDetailsPagerAdapter(FragmentManager fm, FlightProposal flight) {
        super(fm);
        // The page count is read once here, so later changes to the proposal's groups do not
        // change it.
        size = flight.getFlightGroups().size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        Fragment fragmentFlight = new MultiDestinationFlightFragment();
        bundle.putInt("flightType", position);
        fragmentFlight.setArguments(bundle);
        return fragmentFlight;
    }

    @Override
    public int getCount() {
        return size;
    }
}
