/*
 * Shows the segments and fares of the stored outbound proposal for one leg: a route and date
 * header, a charter or scheduled badge, the cabin class, a segment list through
 * ForeignFlightDetailsAdapter, and price rows per passenger type. flightType is read from a
 * "flightType" argument. newInstance sets no arguments, so it stays 0 unless a caller adds them.
 * onCreateView reads the proposal and calls bindItems, which ends by calling pricingManager.
 */
package com.dranotor.bookflight.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.ForeignFlightDetailsAdapter;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;

public class ForeignFlightFragment extends Fragment {


    private View rootView;
    private UserData userData;
    /**
     * Always the outbound proposal: group 0 is the outbound leg and group 1, if present, the
     * return leg.
     */
    FlightProposal flight;
    int flightType;

    /**
     * The UserData singleton is fetched once, when the fragment is constructed.
     */
    public ForeignFlightFragment() {
        userData = UserData.getInstance();
    }

    public static ForeignFlightFragment newInstance() {

        return new ForeignFlightFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flightType = getArguments().getInt("flightType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.foreign_flight_details_fragment, container, false);

        flight = FlightController.getOurInstance().getOutBound();
        bindItems();

        rootView.setRotation(180f);
        return rootView;
    }

    private void bindItems() {
        TextView textViewFlightDetailsInfo = (TextView) rootView.findViewById(R.id.flight_details_info);
        textViewFlightDetailsInfo.setTypeface(Utils.getBoldFont(getActivity()));
        FlightGroup returnGroup;
        FlightGroup outboundGroup = flight.getFlightGroups().get(0);
        // returnGroup is null when the proposal has a single group. A non-zero flightType then
        // hands null to the adapter.
        if (flight.getFlightGroups().size() > 1) {
            returnGroup = flight.getFlightGroups().get(1);
        } else {
            returnGroup = null;
        }
        TextView textViewSystem = (TextView) rootView.findViewById(R.id.text_system_charter);
        // A charter gets white text on the charter background; otherwise the scheduled label uses
        // black text on the system background.
        if (flight.getIsCharter()) {
            textViewSystem.setText(R.string.charter);
            textViewSystem.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.charter_background));
            textViewSystem.setTextColor(getActivity().getResources().getColor(R.color.white));
        } else {
            textViewSystem.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.system_background));
            textViewSystem.setText(R.string.system);
            textViewSystem.setTextColor(getActivity().getResources().getColor(R.color.black));
        }
        TextView textViewClass = (TextView) rootView.findViewById(R.id.text_class_type);
        // Uses the return group's class only for a non-zero leg whose group exists, otherwise the
        // outbound group. An empty class name hides the view.
        FlightGroup shownGroup = (flightType != 0 && returnGroup != null) ? returnGroup : outboundGroup;
        String ClassType = shownGroup.getClassTypeName();
        if (!ClassType.equals("")) {
            textViewClass.setText(ClassType);
            textViewClass.setVisibility(View.VISIBLE);
        } else {
            textViewClass.setVisibility(View.GONE);
        }
        RecyclerView recyclerViewForeignFlightDetails = (RecyclerView) rootView.findViewById(R.id.foreign_flight_recycler);
        recyclerViewForeignFlightDetails.setNestedScrollingEnabled(true);
        ForeignFlightDetailsAdapter adapter;
        // Leg 0 reads origin to destination with the depart dates. Other legs swap the names and
        // use the return dates from Utils' no-argument date methods.
        if (flightType == 0) {
            adapter = new ForeignFlightDetailsAdapter(getActivity(), outboundGroup);
            textViewFlightDetailsInfo.setText(userData.getOrigin().getName()
                    + " " + rootView.getResources().getString(R.string.to) + " "
                    + userData.getDestination().getName() + " " + Utils.getDepartDateLong() + " " + Utils.getDepartDateLongMiladi());

        } else {
            adapter = new ForeignFlightDetailsAdapter(getActivity(), returnGroup);
            textViewFlightDetailsInfo.setText(userData.getDestination().getName()
                    + " " + rootView.getResources().getString(R.string.to) + " "
                    + userData.getOrigin().getName() + " " + Utils.getReturnDateLong() + " " + Utils.getReturnDateLongMiladi());
        }
        recyclerViewForeignFlightDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewForeignFlightDetails.setAdapter(adapter);

        pricingManager();
    }

    /**
     * Chooses price rows by the number of pricing entries, and entry 0 always fills the adult row.
     * With two entries, the second fills the infant row if no children were chosen, else the child
     * row. With three, entries 1 and 2 fill the child and infant rows. A null list or any other
     * count leaves the rows as laid out.
     */
    private void pricingManager() {
        RelativeLayout relativeLayoutChd = (RelativeLayout) rootView.findViewById(R.id.relative_chd);
        RelativeLayout relativeLayoutInf = (RelativeLayout) rootView.findViewById(R.id.relative_inf);
        TextView textViewTotalCost = (TextView) rootView.findViewById(R.id.adl_price);
        TextView textViewChd = (TextView) rootView.findViewById(R.id.chd_price);
        TextView textViewInf = (TextView) rootView.findViewById(R.id.inf_price);

        if (flight.getPricing() != null) {

            switch (flight.getPricing().size()) {
                case 1:
                    relativeLayoutChd.setVisibility(View.GONE);
                    relativeLayoutInf.setVisibility(View.GONE);

                    textViewTotalCost.setText(flight.getPricing().get(0).getVisibleTotal());
                    break;
                case 2:

                    if ((userData.getChild() == 0)) {
                        relativeLayoutChd.setVisibility(View.GONE);
                        relativeLayoutInf.setVisibility(View.VISIBLE);
                        textViewInf.setText(flight.getPricing().get(1).getVisibleTotal());

                        textViewTotalCost.setText(flight.getPricing().get(0).getVisibleTotal());
                    } else {
                        relativeLayoutInf.setVisibility(View.GONE);
                        textViewTotalCost.setText(flight.getPricing().get(0).getVisibleTotal());

                        relativeLayoutChd.setVisibility(View.VISIBLE);

                        textViewChd.setText(flight.getPricing().get(1).getVisibleTotal());
                    }
                    break;
                case 3:
                    relativeLayoutInf.setVisibility(View.VISIBLE);
                    relativeLayoutChd.setVisibility(View.VISIBLE);

                    textViewInf.setText(flight.getPricing().get(2).getVisibleTotal());
                    textViewChd.setText(flight.getPricing().get(1).getVisibleTotal());
                    textViewTotalCost.setText(flight.getPricing().get(0).getVisibleTotal());
                    break;
            }
        }
    }
}
