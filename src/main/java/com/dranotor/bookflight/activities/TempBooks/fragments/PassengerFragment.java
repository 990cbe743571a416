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
import com.dranotor.bookflight.activities.TempBooks.adapters.TempBookPassengerAdapter;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.google.gson.Gson;

/**
 * Passengers tab of a held booking (TempBookFragment's pager). It gets the booking request as the
 * JSON the server stored and lists its passengers with TempBookPassengerAdapter.
 */
public class PassengerFragment extends Fragment {
    private static final String ARG_REQUEST_JSON = "request json data";

    private String requestJsonData;
    private OnFragmentInteractionListener mListener;

    public PassengerFragment() {
        // Required empty public constructor
    }

    /**
     * @param requestJsonData the held booking's BookRequest as JSON
     */
    public static PassengerFragment newInstance(String requestJsonData) {
        PassengerFragment fragment = new PassengerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_JSON, requestJsonData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestJsonData = getArguments().getString(ARG_REQUEST_JSON);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp_book_passengers, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.temp_book_passengers_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        TempBookPassengerAdapter passengerAdapter = new TempBookPassengerAdapter(getActivity());
        BookRequest bookRequest = new Gson().fromJson(requestJsonData, BookRequest.class);
        // The adapter counts the first entry's passengers, so its data is set before it is
        // attached.
        passengerAdapter.setDataSet(bookRequest.getTransporterPassengersInfoes());
        recyclerView.setAdapter(passengerAdapter);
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
