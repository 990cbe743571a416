/*
 * Hosts the ticket-rules screen. On view creation it requests fare rules for the id given to
 * newInstance, and the request's callbacks on this fragment then replace the progress bar with
 * either a two-tab pager or an error message. The view holder reports close clicks back here. This
 * fragment forwards those clicks, and its hidden-state changes, to the host activity, which must
 * implement OnParentTicketRulesFragmentListener. The listener links are set in onAttach and
 * onResume and cleared in onDetach.
 */
package com.dranotor.bookflight.activities.FlightDetails.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.FlightDetails.OnGetTicketRulesListener;
import com.dranotor.bookflight.activities.FlightDetails.ParentTicketRulesFragmentVH;
import com.dranotor.bookflight.activities.FlightDetails.adapters.TicketRulesPagerAdapter;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class ParentTicketRulesFragment extends Fragment implements ParentTicketRulesFragmentVH.OnTicketRulesFragmentVHListener
        , OnGetTicketRulesListener {

    /**
     * Bundle key under which newInstance stores the request id and onCreate reads it back.
     */
    private static final String ARG_KEY = "fareRuleRequestId";

    public static final String TAG = ParentTicketRulesFragment.class.getSimpleName();

    private OnParentTicketRulesFragmentListener mListener;
    private View rootView;
    private ParentTicketRulesFragmentVH viewHolder;

    private String fareRuleRequestId;

    /**
     * Passes the id through fragment arguments rather than a constructor, so the framework can
     * recreate the fragment with it; a null id is stored as-is.
     */
    public static ParentTicketRulesFragment newInstance(String fareRuleRequestId) {
        ParentTicketRulesFragment fragment = new ParentTicketRulesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, fareRuleRequestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment has no arguments, and that null is then what the
            // request in onCreateView receives.
            fareRuleRequestId = getArguments().getString(ARG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.parent_fragment_ticket_rules, container, false);
        viewHolder = new ParentTicketRulesFragmentVH(rootView);
        // The API path is switched to flight and RetrofitRequests.getInstance is called with this
        // context, its return value unused, before the rules are requested; the outcome arrives
        // through the three onGetTicketRules callbacks below.
        ApiClient.changeUrl("flight/");
        RetrofitRequests.getInstance(getContext());
        RetrofitRequests.getTicketRules(fareRuleRequestId, this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view holder normally exists from onCreateView; the else branch rebuilds it from
        // rootView before wiring its close-click listener back to this fragment.
        if (viewHolder != null) {
            viewHolder.setOnTicketRulesFragmentVHListener(this);
        } else {
            viewHolder = new ParentTicketRulesFragmentVH(rootView);
            viewHolder.setOnTicketRulesFragmentVHListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host does not implement the listener interface, so
        // mListener is non-null for the whole attached period.
        if (context instanceof OnParentTicketRulesFragmentListener) {
            mListener = (OnParentTicketRulesFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnParentTicketRulesFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears both listener links so that neither the host nor this fragment is reached through
        // them after detachment; onResume sets the view holder's listener again.
        mListener = null;
        if (viewHolder != null) {
            viewHolder.setListenerNull();
        }
    }

    @Override
    public void onCloseClicked() {
        // Forwards the view holder's close click to the host; it is ignored while detached.
        if (mListener != null) {
            mListener.onCloseClicked();
        }
    }

    @Override
    public void onGetTicketRulesSuccess(TicketRulesResponse ticketRulesResponse) {
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        // Tabs appear only when the response, its non-empty result list, the first result and that
        // result's rules are all present. Any gap in that chain shows the error message instead.
        if (ticketRulesResponse != null && ticketRulesResponse.getResultObject() != null &&
                !ticketRulesResponse.getResultObject().isEmpty() &&
                ticketRulesResponse.getResultObject().get(0) != null && ticketRulesResponse
                .getResultObject().get(0).getRules() != null) {
            viewHolder.setTablayoutVisibilityStatus(View.VISIBLE);
            viewHolder.setViewPagerVisibilityStatus(View.VISIBLE);
            TicketRulesPagerAdapter ticketRulesPagerAdapter = null;
            // The pager adapter is built with the child fragment manager only when getActivity()
            // and its support fragment manager are non-null; otherwise null is passed to
            // setAdapter.
            if(getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                ticketRulesPagerAdapter = new TicketRulesPagerAdapter(getChildFragmentManager(),
                        ticketRulesResponse);
            }
            viewHolder.setAdapter(ticketRulesPagerAdapter);
        } else {
            viewHolder.setErrorMessageVisibilityStatus(View.VISIBLE);
        }
    }

    /**
     * A failed request shows the general error message, while onGetTicketRulesServerError shows a
     * separate server-error message; both hide the progress bar first.
     */
    @Override
    public void onGetTicketRulesFailure() {
        Log.d(TAG, "onGetTicketRulesFailure ");
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setErrorMessageVisibilityStatus(View.VISIBLE);
    }

    @Override
    public void onGetTicketRulesServerError() {
        Log.d(TAG, "onGetTicketRulesServerError ");
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setServerErrorMessageVisibilityStatus(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mListener != null) {
            mListener.onParentTicketRuleFragmentHiddenChanged(hidden);
        }
    }

    /**
     * Implemented by the host activity and captured in onAttach; it receives close clicks and this
     * fragment's hidden-state changes.
     */
    public interface OnParentTicketRulesFragmentListener {
        void onCloseClicked();

        void onParentTicketRuleFragmentHiddenChanged(boolean hidden);
    }
}
