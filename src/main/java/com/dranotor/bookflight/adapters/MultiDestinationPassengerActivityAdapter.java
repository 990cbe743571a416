/*
 * Supplies one FlightActivityFragment page per flight group of a proposal, giving each page its
 * group index through the 'flightType' bundle argument.
 */
package com.dranotor.bookflight.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.fragments.FlightActivityFragment;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class MultiDestinationPassengerActivityAdapter extends FragmentPagerAdapter {
    private int fragmentNumber = 2;
    private FlightProposal flight ;


    public MultiDestinationPassengerActivityAdapter(FragmentManager fm, FlightProposal flight) {
        super(fm);
        // Read once at construction; the default of 2 is always overwritten.
        fragmentNumber = flight.getFlightGroups().size();
        this.flight = flight;
    }

    @Override
    public Fragment getItem(int position) {
        FlightActivityFragment flightPreviewFragment = new FlightActivityFragment();
        Bundle bundle = new Bundle();
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
        // each page is created with its arguments once.
        bundle.putInt("flightType", position);
        flightPreviewFragment.setArguments(bundle);

        return flightPreviewFragment;
    }

    @Override
    public int getCount() {
        return fragmentNumber;
    }
}
