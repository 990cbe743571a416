/*
 * Looks up the payment type allowed for a refund request and lets the user pick how to be repaid.
 * onCreateView sends the lookup for the request id taken from the arguments. onGetPaymentSuccess
 * reveals the options, and hides the bank option unless the response reports type 1. The view
 * holder reports selection and navigation clicks back through this fragment. The fragment forwards
 * the chosen payment type and refund type, or a step back, to the host activity.
 */
package com.dranotor.bookflight.activities.Refund.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.Refund.Listeners.OnGetPaymentResponseListener;
import com.dranotor.bookflight.activities.Refund.ViewHolders.RefundGetPaymentTypeFragment_VH;
import com.dranotor.bookflight.models.Refund_Models.GetPaymentTypeResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class RefundGetPaymentTypeFragment extends Fragment
        implements OnGetPaymentResponseListener, RefundGetPaymentTypeFragment_VH.OnGetPaymentTypeViewsClickListener {

    public static final String TAG = RefundGetPaymentTypeFragment.class.getSimpleName();
    /**
     * Arguments key for the request id, written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM = "userRequestID";

    private String requestId;
    private RefundGetPaymentTypeFragment_VH viewHolder;
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnRefundGetPaymentListener mListener;
    private View rootView;

    public RefundGetPaymentTypeFragment() {
        // Required empty public constructor
    }

    public static RefundGetPaymentTypeFragment newInstance(String userRequestId) {
        RefundGetPaymentTypeFragment fragment = new RefundGetPaymentTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, userRequestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestId = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_refund_get_payment_type, container, false);
        viewHolder = new RefundGetPaymentTypeFragment_VH(rootView);
        // There is no sent-once guard here, unlike the final refund screen: each new view sends
        // the lookup again.
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(getActivity());
        retrofitRequests.getPaymentTypeRefund(requestId, this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnRefundGetPaymentListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnRefundTicketsFragmentListener");
        }
        mListener = (OnRefundGetPaymentListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment for the view holder's clicks on every resume; a null holder is
        // rebuilt from rootView.
        if (viewHolder == null) {
            viewHolder = new RefundGetPaymentTypeFragment_VH(rootView);
            viewHolder.setOnGetPaymentTypeViewsClickListener(this);
        }
        else {
            viewHolder.setOnGetPaymentTypeViewsClickListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnRefundGetPaymentListener {
        /**
         * Receives the two values read from the view holder at the moment Next is pressed.
         */
        void onRefundGetPayment(int paymentType, int refundType);
        void onRefundGetPaymentFormerClick();
    }

    @Override
    public void onGetPaymentSuccess(GetPaymentTypeResponse getPaymentTypeResponse) {
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setPaymentOptionsLayoutVisibilityStatus(View.VISIBLE);
        viewHolder.setButtonsLayoutVisibilityStatus(View.VISIBLE);
        String config = "rahbaal";
        if (config.equals("captan") || config.equals("safar24")) {
            viewHolder.setRefund_finelessVisibilityStatus(View.GONE);
        }
        // Any payment type other than 1, for example 0 or 2, hides the refund-through-bank option;
        // with 1 it stays visible.
        if (getPaymentTypeResponse.getPaymentType() != 1) {
            viewHolder.setRefund_through_bankVisibilityStatus(View.GONE);
        }
    }

    @Override
    public void onGetPaymentFailure() {
        // On failure only the progress bar is hidden; the options and buttons stay hidden, so the
        // user has nothing to choose from.
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
    }

    @Override
    public void onEnoughInfoSelected() {
        // Called by the view holder once enough has been chosen; it enables Next and swaps in the
        // enabled drawable.
        viewHolder.setNextButtonEnablingStatus(true,
                getActivity().getResources().getDrawable(R.drawable.ahead_button_enable));
    }

    @Override
    public void onNextClicked() {
        // Reads both choices from the view holder at click time and hands them to the host;
        // mListener is null after onDetach, so this expects the fragment to be attached.
        mListener.onRefundGetPayment(
                viewHolder.getRefund_payment_type(),
                viewHolder.getRefundType());
    }

    @Override
    public void onFormerClicked() {
        // Asks the host to go back to the previous refund step.
        mListener.onRefundGetPaymentFormerClick();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
