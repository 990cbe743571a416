/*
 * Shows the outcome of one refund request, using a RefundRequest passed in through the fragment
 * arguments. onCreate restores the request, and onCreateView sends it over the network with this
 * fragment as the callback. The success or error callback then switches the view holder from its
 * progress state to a result state. The host activity is captured in onAttach and cleared in
 * onDetach. It is told when the refund succeeds and when the user asks to go back to the main
 * menu.
 */
package com.dranotor.bookflight.activities.Refund.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.Refund.Listeners.OnFinalRefundListener;
import com.dranotor.bookflight.activities.Refund.ViewHolders.RefundFinalFragment_ViewHolder;
import com.dranotor.bookflight.models.Refund_Models.RefundRequest;
import com.dranotor.bookflight.models.Refund_Models.RefundResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class RefundFinalFragment extends Fragment
        implements OnFinalRefundListener, RefundFinalFragment_ViewHolder.OnRefundFinalFragmentListener {

    public static final String TAG = RefundFinalFragment.class.getName();
    /**
     * Key under which newInstance stores the request and onCreate reads it back.
     */
    private static final String ARG = "refund request";
    private RefundFinalFragment_ViewHolder viewHolder;
    /**
     * Host activity, set in onAttach and null after onDetach; the callbacks check it because a
     * network reply can arrive after the fragment has been detached.
     */
    private OnRefundFinalFragmentListener mListener;
    private View rootView;
    private RefundRequest refundRequest;
    /**
     * Plain instance flag, not saved state: it stops a second send when onCreateView runs again on
     * this same object, while the savedInstanceState check covers a fragment rebuilt from saved
     * state.
     */
    private boolean refundSent;

    public RefundFinalFragment() {
        // Required empty public constructor
    }

    public static RefundFinalFragment newInstance(RefundRequest refundRequest) {
        RefundFinalFragment fragment = new RefundFinalFragment();
        Bundle args = new Bundle();
        // The request travels in the arguments Bundle as a Serializable, so the system can rebuild
        // the fragment with it; RefundRequest must therefore be Serializable.
        args.putSerializable(ARG, refundRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, refundRequest stays null and that null is what the refund call
        // receives.
        if (getArguments() != null) {
            refundRequest = (RefundRequest) getArguments().get(ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_refund_final, container, false);
        viewHolder = new RefundFinalFragment_ViewHolder(rootView);
        if (savedInstanceState == null && !refundSent) {
            // The API path is set through a static call on ApiClient, so it is set here, right
            // before this request is made.
            ApiClient.changeUrl("api/flight/");
            RetrofitRequests.getRefundInstance(getActivity());
            // Sent only once, not again when the view is recreated. The result
            // comes back through onFinalRefundSuccess or onFinalRefundError.
            RetrofitRequests.refund(refundRequest, this);
            refundSent = true;
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so later calls through mListener can rely on the cast.
        if (!(context instanceof OnRefundFinalFragmentListener)) {
            throw new RuntimeException(context.toString() +
                    " must implement OnRefundFinalFragmentListener");
        }
        mListener = (OnRefundFinalFragmentListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The click listener is registered on every resume because onDetach clears it on the view
        // holder; a null holder is rebuilt from the last inflated rootView.
        if (viewHolder == null) {
            viewHolder = new RefundFinalFragment_ViewHolder(rootView);
            viewHolder.setOnRefundFinalFragmentListener(this);
        }
        else {
            viewHolder.setOnRefundFinalFragmentListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (viewHolder != null)
            viewHolder.setListenerNull();
    }

    @Override
    public void onFinalRefundSuccess(RefundResponse refundResponse) {
        // Hides the progress bar and the patience text, shows the success message and the
        // back-to-menu control, then informs the host.
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setSuccussfulOperationVisibilityStatus(View.VISIBLE);
        viewHolder.setGetBackToMainMenuVisibilityStatus(View.VISIBLE);
        viewHolder.setRefundBePatinetTextVisibilityStatus(View.GONE);
        if (null != mListener)
            mListener.onRefundFinalFragment();
    }

    @Override
    public void onFinalRefundError() {
        // On error no host callback is made and no back-to-menu control is shown; only the failure
        // message replaces the progress views.
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setUnSuccussfulOperationVisibilityStatus(View.VISIBLE);
        viewHolder.setRefundBePatinetTextVisibilityStatus(View.GONE);
    }

    @Override
    public void onRefundFinalButtonClicked() {
        if (null != mListener)
            mListener.onGetBackToMainMenuClicked();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnRefundFinalFragmentListener {

        void onRefundFinalFragment();
        void onGetBackToMainMenuClicked();
    }
}
