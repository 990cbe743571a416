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
public class FlightRoutFragment extends Fragment {


    /**
     * The framework needs a public no-argument constructor to re-create this fragment after a
     * configuration change or process restart.
     */
    public FlightRoutFragment() {
        // Required empty public constructor
    }


    /**
     * The layout is inflated with attachToRoot false because the container adds the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_flight_rout, container, false);
    }

}
