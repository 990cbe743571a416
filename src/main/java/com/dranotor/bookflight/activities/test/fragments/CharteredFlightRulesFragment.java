/*
 * A stateless fragment that only inflates the fragment_chartered_flight_rules layout and takes no
 * arguments.
 */
package com.dranotor.bookflight.activities.test.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class CharteredFlightRulesFragment extends Fragment {


    public CharteredFlightRulesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_chartered_flight_rules, container, false);
    }

}
