/*
 * Shows one FlightFragment per page: one page, or two when returnFlight is not null. Each page is
 * built by FlightFragment.newInstance from the reservation kind, the passenger list and the page
 * position.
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

public class FlightPreviewAdapter extends FragmentPagerAdapter {
    private FlightProposal flight;
    private FlightProposal returnFlight;
    private int fragmentNumber = 1;
    private final int kindReservationType;
    private List<TransporterPassengersInfo> passenger = new ArrayList<>();

    public FlightPreviewAdapter(FragmentManager fm, FlightProposal flight, FlightProposal returnFlight, List<TransporterPassengersInfo> passenger, int kindReservationType) {
        super(fm);
        this.kindReservationType=kindReservationType;
        if (returnFlight != null) fragmentNumber = 2;
        this.flight = flight;
        this.returnFlight = returnFlight;
        // Keeps the caller's list itself, not a copy, so changes the caller makes later reach
        // pages created afterwards.
        this.passenger = passenger;

    }

    @Override
    public Fragment getItem(int position) {

        // getCount never exceeds 2, so position is 0 or 1.
        FlightFragment flightFragment =FlightFragment.newInstance(kindReservationType, passenger,position);

        return flightFragment;
    }




    @Override
    public int getCount() {
        return fragmentNumber;
    }
}
