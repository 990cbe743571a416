package com.dranotor.bookflight.activities.TempBooks.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.adapters.ItineraryAdapter;
import com.dranotor.bookflight.models.BookResponse.Pnr;

/**
 * Itinerary tab of a held booking (TempBookFragment's pager): the flights of one PNR, listed with
 * ItineraryAdapter.
 */
public class ItineraryFragment extends Fragment {
    private static final String ARG_PNR = "pnr";

    private Pnr pnr;
    private OnFragmentInteractionListener mListener;

    public ItineraryFragment() {
        // Required empty public constructor
    }

    /**
     * The PNR goes into the arguments bundle, so it comes back when the fragment is recreated.
     */
    public static ItineraryFragment newInstance(Pnr pnr) {
        ItineraryFragment fragment = new ItineraryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PNR, pnr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pnr = (Pnr) getArguments().getSerializable(ARG_PNR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp_book_itinerary, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.temp_book_itinerary_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItineraryAdapter itineraryAdapter = new ItineraryAdapter(getActivity());
        itineraryAdapter.setDataSet(pnr.getUserTicketItineraries());
        recyclerView.setAdapter(itineraryAdapter);
        // The host's pager is rotated by 180 degrees; rotating the page back keeps it upright.
        view.setRotation(180);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the activities that host held bookings (CurrentTempActivity,
     * ListOfTempsActivity).
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
