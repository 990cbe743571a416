/*
 * Shows one flight's refund rules. The RefundPolicy2 placed in the arguments by newInstance is
 * read in onCreate. onCreateView then wires the support-call view and either shows a
 * non-refundable notice or lists the penalty rules in a RecyclerView through RefundPolicyAdapter.
 * A policy counts as non-refundable when its penalty list is null, or when it holds exactly one
 * rule at 100 percent.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.CallSupportManager;
import com.dranotor.bookflight.models.searchModel.RefundPolicy2;

public class DomesticTicketRulesFragment extends Fragment {
    private final String TAG = "DomesticTicketRulesFrag";
    /**
     * The penalty percent at which the entire fare is forfeited.
     */
    private final int WHOLE_TICKET_PERCENT = 100;
    private static final String REFUND_POLICY = "REFUND_POLICY";

    private RefundPolicy2 refundPolicy2;

    private View parentView;

    private OnFragmentInteractionListener mListener;

    public DomesticTicketRulesFragment() {
        // Required empty public constructor
    }


    /**
     * The policy travels in the arguments bundle rather than through a constructor, so the
     * framework can re-create the fragment with the same policy.
     */
    public static DomesticTicketRulesFragment newInstance(RefundPolicy2 refundPolicy2) {
        DomesticTicketRulesFragment fragment = new DomesticTicketRulesFragment();
        Bundle args = new Bundle();
        args.putSerializable(REFUND_POLICY, refundPolicy2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the fragment only through newInstance. Without arguments refundPolicy2 stays
        // null, and the checks in onCreateView dereference it.
        if (getArguments() != null) {
            refundPolicy2 = (RefundPolicy2) getArguments().getSerializable(REFUND_POLICY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_tciket_rules, container, false);
        bindCallSupport();
        bindNonRefundableText();
        return parentView;
    }

    private void bindNonRefundableText() {
        Log.d(TAG, "bindNonRefundableText ");
        // The null check must come first; no penalty rules count as non-refundable, and || skips
        // isTicketNonRefundable then, so it cannot throw there.
        if (!isRefundPolicyCorrect() || isTicketNonRefundable()) {
            parentView.findViewById(R.id.txtNonRefundable).setVisibility(View.VISIBLE);
        } else {
            setUpRefundCRCNs();
        }
    }

    private boolean isTicketNonRefundable() {
        // Example: a single rule at 100 counts as non-refundable. Two rules, or one rule at 30, go
        // on to the list. An empty list also goes on and gives an adapter with zero rows.
        return refundPolicy2.getPenaltyRules().size() == 1 && refundPolicy2.getPenaltyRules().get(0).getPercent() == WHOLE_TICKET_PERCENT;
    }

    private boolean isRefundPolicyCorrect() {
        return refundPolicy2.getPenaltyRules() != null;
    }

    private void setUpRefundCRCNs() {
        Log.d(TAG, "setUpRefundCRCNs ");
        RecyclerView refundCRCNs = parentView.findViewById(R.id.refundRuleRecyclerView);
        RefundPolicyAdapter refundPolicyAdapter = new RefundPolicyAdapter(getActivity(), refundPolicy2.getPenaltyRules());
        // With nested scrolling off, the list does not run its own nested scroll inside an
        // enclosing scrolling parent.
        refundCRCNs.setNestedScrollingEnabled(false);
        refundCRCNs.setAdapter(refundPolicyAdapter);
    }




    private void bindCallSupport() {
        CallSupportManager callSupportManager = new CallSupportManager();
        callSupportManager.callSupport(parentView.findViewById(R.id.txtSupport));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
