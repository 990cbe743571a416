/*
 * Fragment that shows a CustomRecyclerView filled by HotelTicketAdapter, with its whole root view
 * turned 180 degrees. The host context must implement OnHotelFragmentInteractionListener. onAttach
 * stores that host as mListener and onDetach clears it, so mListener is non-null only between
 * those two callbacks. The other lifecycle overrides only call super and log under a tag named
 * after the class.
 */
package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.CustomRecyclerView;

public class HotelTicketFragment extends Fragment {
    private final String TAG = HotelTicketFragment.class.getSimpleName();
    private OnHotelFragmentInteractionListener mListener;
    private CustomRecyclerView hotel_tickets_recyclerView;



    public HotelTicketFragment() {
        // Required empty public constructor
    }

    public interface OnHotelFragmentInteractionListener {
        void onHotelFragmentInteraction();
    }

    /**
     * Sets an empty arguments Bundle, so getArguments returns that Bundle rather than null for
     * fragments made here.
     */
    public static HotelTicketFragment newInstance() {
        HotelTicketFragment fragment = new HotelTicketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_flight_ticket, container, false);
        hotel_tickets_recyclerView = (CustomRecyclerView) view.findViewById(R.id.hotel_tickets_recyclerView);
        // The adapter inflates rows with the host activity as context, which is available because
        // onCreateView runs only while the fragment is attached.
        HotelTicketAdapter hotel_ticketAdapter = new HotelTicketAdapter(getActivity());
        hotel_tickets_recyclerView.setAdapter(hotel_ticketAdapter);

        // When this fragment sits inside a container that is itself turned 180 degrees, the two
        // turns cancel and the rows appear upright. The ViewPager in Hotel_FlightTicketsActivity
        // is turned this way.
        view.setRotation(180);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching throw a RuntimeException, so
        // the fragment cannot be placed in any other activity.
        if (context instanceof OnHotelFragmentInteractionListener) {
            mListener = (OnHotelFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnHotelFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach ");
        // Clearing the reference stops the fragment from holding on to the activity after detach.
        mListener = null;
    }
}
