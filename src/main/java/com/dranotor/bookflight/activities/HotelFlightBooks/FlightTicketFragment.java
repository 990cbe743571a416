package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;

/**
 * Flight tab page of Hotel_FlightTicketsActivity, beside HotelTicketFragment's hotel tab, in the
 * layout the two tabs share. Its host activity must implement OnTicketFragmentInteractionListener,
 * or attaching fails.
 */
public class FlightTicketFragment extends Fragment {
    private OnTicketFragmentInteractionListener mListener;

    public FlightTicketFragment() {
        // Required empty public constructor
    }

    public interface OnTicketFragmentInteractionListener {
        void onFlightFragmentInteraction();
    }

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static FlightTicketFragment newInstance() {
        FlightTicketFragment fragment = new FlightTicketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_flight_ticket, container, false);
        // The host activity rotates its ViewPager by 180 degrees; rotating the page back keeps it
        // upright.
        view.setRotation(180);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnTicketFragmentInteractionListener) {
            mListener = (OnTicketFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTicketFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
