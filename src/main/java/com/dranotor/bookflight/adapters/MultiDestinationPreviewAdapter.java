/*
 * Pages a multi-destination preview with one FlightFragment per flight group, each built from the
 * shared passenger list and its page index.
 */
package com.dranotor.bookflight.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.fragments.FlightFragment;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

import java.util.ArrayList;
import java.util.List;

public class MultiDestinationPreviewAdapter extends FragmentPagerAdapter {
    private int fragmentNumber = 1;
    private List<TransporterPassengersInfo> passenger = new ArrayList<>();
    private FlightProposal flight ;
    public MultiDestinationPreviewAdapter(FragmentManager fm, FlightProposal flight, List<TransporterPassengersInfo> passenger){
        super(fm);
        // The group count, read once at construction, fixes the page count.
        fragmentNumber = flight.getFlightGroups().size();
        this.flight = flight;
        this.passenger = passenger;
    }
    @Override
    public Fragment getItem(int position) {
        // Every page receives the same passenger list reference along with its own position, and
        // the first argument is always 2.
        FlightFragment flightFragment = FlightFragment.newInstance(2 , passenger, position);
        return flightFragment;
    }


    @Override
    public int getCount() {
        return fragmentNumber;
    }

}
