package com.dranotor.bookflight.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;

/**
 * A full-size loading overlay with a spinner. Its users add it under TAG over the screen while a
 * request runs and remove it by that tag when the answer arrives; the overlay takes the touches
 * meant for the views beneath it meanwhile. The host activity must implement
 * OnGeneralLoadingFragmentListener, which hears when the overlay is up.
 */
public class GeneralLoadingFragment extends Fragment {

    public static final String TAG = GeneralLoadingFragment.class.getSimpleName();

    private OnGeneralLoadingFragmentListener mListener;

    public GeneralLoadingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnGeneralLoadingFragmentListener) {
            mListener = (OnGeneralLoadingFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnGeneralLoadingFragmentListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_general_loading, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mListener != null) {
            mListener.onGeneralLoading();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnGeneralLoadingFragmentListener {
        void onGeneralLoading();
    }
}
