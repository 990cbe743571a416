/*
 * Shows the non-baggage ticket rules from a ticket-rules response in a list. It mirrors the
 * baggage fragment: the response travels through Serializable arguments, and the first result's
 * rules go to a RulesRecyclerViewAdapter in flight mode, which drops rules whose category contains
 * Baggage.
 */
package com.dranotor.bookflight.activities.FlightDetails.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.FlightDetails.adapters.RulesRecyclerViewAdapter;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;

public class TicketRulesFragment extends Fragment {
    private static final String ARG = "DataSet";
    /**
     * Type code 2 selects the flight filter in RulesRecyclerViewAdapter and must equal its
     * FLIGHT_RULE_TYPE.
     */
    private final int FLIGHT_RULE_TYPE = 2;

    private TicketRulesResponse ticketRulesResponse;

    public TicketRulesFragment() {
    }

    public static TicketRulesFragment newInstance(TicketRulesResponse ticketRulesResponse) {
        TicketRulesFragment fragment = new TicketRulesFragment();
        Bundle args = new Bundle();
        // The whole response is stored, and only the first result is read when the view is built.
        args.putSerializable(ARG, ticketRulesResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ticketRulesResponse = (TicketRulesResponse) getArguments().getSerializable(ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_rules, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.ticket_rules_recycler_view);
               RulesRecyclerViewAdapter rulesRecyclerViewAdapter = new RulesRecyclerViewAdapter
                (getActivity(), this.FLIGHT_RULE_TYPE);
        recyclerView.setAdapter(rulesRecyclerViewAdapter);
        // Skipping an empty list leaves the adapter empty, so it shows the single no-rule
        // placeholder row instead of rule rows.
        if(ticketRulesResponse.getResultObject().get(0).getRules().size() != 0) {
            rulesRecyclerViewAdapter.setDataSet(ticketRulesResponse.getResultObject().get(0)
                    .getRules());
        }
        return view;
    }
}
