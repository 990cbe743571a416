/*
 * Pages through flight details. For reservationType 1 it shows a DetailFlightFragment, with a
 * second page when returnFlight is present. For type 2 it shows a ForeignFlightFragment for each
 * flight group of the given flight. The page count is fixed in the constructor, and each page
 * learns its index through the flightType argument.
 */
package com.dranotor.bookflight.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.fragments.DetailFlightFragment;
import com.dranotor.bookflight.fragments.ForeignFlightFragment;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class FlightDetailsPagerAdapter extends FragmentPagerAdapter {
    private FlightProposal returnFlight ;
    private int reservationType =1;
    /**
     * Stays 1 unless the type is 1 with a return flight, or the type is 2.
     */
    int size = 1 ;
    public FlightDetailsPagerAdapter(FragmentManager fm, FlightProposal flight, FlightProposal returnFlight, UserData userData, int reservationType) {
        super(fm);
        this.returnFlight = returnFlight;
        this.reservationType = reservationType;
        if (reservationType == 1){
            if (returnFlight !=null)
                size =2;
            else
                size =1;
        }
        else if (reservationType ==2)
            size = flight.getFlightGroups().size();
    }



    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        Fragment fragmentFlight=null;
        if (reservationType == 1) {
            fragmentFlight = new DetailFlightFragment();
        }else if (reservationType == 2) {
            fragmentFlight = new ForeignFlightFragment();
        }

        // Position 0 always gets flightType 0. Later pages get their position only when a return
        // flight exists, so in type 2 without one, pages after the first get an empty bundle.
        if (position == 0)
            bundle.putInt("flightType", position);
        else {
                if (returnFlight !=null)
                bundle.putInt("flightType", position);
        }
        if (fragmentFlight !=null)
        fragmentFlight.setArguments(bundle);

        return fragmentFlight;
    }

    @Override
    public int getCount() {
        return size;
    }
}
