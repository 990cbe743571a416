/*
 * Shows the details of one leg of a multi-leg flight: a header with the leg's route and departure
 * dates, a charter or system badge, the class name, a list built from the leg's flight group, and
 * prices per passenger type. The leg index comes from the "flightType" argument and selects both a
 * flight group from the outbound proposal held by FlightController and the matching
 * origin-destination entry in the UserData singleton, so the two lists must line up by index.
 * onCreateView loads the proposal first, then bindItems fills the views and ends by calling
 * pricingManager.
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
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;

public class MultiDestinationFlightFragment extends Fragment {

    private UserData userData=UserData.getInstance();
    private View rootView;

    /**
     * Index of the leg to show; stays 0 when no arguments are given.
     */
    int flightType;
    FlightProposal flight;

    public static MultiDestinationFlightFragment newInstance() {
        MultiDestinationFlightFragment fragment = new MultiDestinationFlightFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flightType= getArguments().getInt("flightType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.foreign_flight_details_fragment, container, false);

        // Must be assigned before bindItems, which reads the proposal's groups, charter flag and
        // pricing.
        flight = FlightController.getOurInstance().getOutBound();

        bindItems();
        // Turns the whole inflated view by 180 degrees before it is handed to the container.
        rootView.setRotation(180);

        return rootView;
    }

    private void bindItems() {

        TextView textViewFlightDetailsInfo = (TextView) rootView.findViewById(R.id.flight_details_info);
        textViewFlightDetailsInfo.setTypeface(Utils.getBoldFont(getActivity()));

        // flightType must be a valid index into the groups; with three legs, values 0 to 2 pick
        // the first to third group.
        FlightGroup group = (FlightGroup) flight.getFlightGroups().get(flightType);
        TextView textViewSystem = (TextView) rootView.findViewById(R.id.text_system_charter);
        // Charter and system proposals differ in badge text, background and text colour, and each
        // branch sets all three.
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
        // An empty class name hides the label instead of showing a blank one.
        if (!group.getClassTypeName().equals("")) {
            textViewClass.setText(group.getClassTypeName());
            textViewClass.setVisibility(View.VISIBLE);
        } else {
            textViewClass.setVisibility(View.GONE);
        }



        RecyclerView recyclerViewForeignFlightDetails = (RecyclerView) rootView.findViewById(R.id.foreign_flight_recycler);
        recyclerViewForeignFlightDetails.setNestedScrollingEnabled(true);
        ForeignFlightDetailsAdapter flightDetailsAdapter = new ForeignFlightDetailsAdapter(getActivity(), group);


        // Both names come from the same origin-destination entry, picked by the same index as the
        // flight group above.
        String originName = ((OriginDestinationInformation) userData.getOriginDestinationInformationList().get(flightType)).getOrigin().getLocationName();
        String destination = ((OriginDestinationInformation) userData.getOriginDestinationInformationList().get(flightType)).getDestination().getLocationName();

        // Both date strings are formatted from the one departure calendar value of this leg.
        String shamsiDepartureDate = Utils.getDepartDateLong(((OriginDestinationInformation) userData.getOriginDestinationInformationList().get(flightType)).getDeparturePersianCalendar());
        String miladiDepartureDate = Utils.getDepartDateLongMiladi(((OriginDestinationInformation) userData.getOriginDestinationInformationList().get(flightType)).getDeparturePersianCalendar());

        // Produces origin, the "to" string, destination and then the two dates, each separated by
        // a single space.
        textViewFlightDetailsInfo.setText(originName + " " + rootView.getResources().getString(R.string.to) + " "
                + destination + " " + shamsiDepartureDate + " " + miladiDepartureDate);

        recyclerViewForeignFlightDetails.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewForeignFlightDetails.setAdapter(flightDetailsAdapter);

        pricingManager();
    }

    /**
     * Picks which price rows to show from the number of Pricing entries; in every handled case
     * entry 0 is the adult price. With no pricing list, or with a count other than 1, 2 or 3, the
     * rows keep their layout defaults.
     */
    private void pricingManager() {
        RelativeLayout childLayout = (RelativeLayout) rootView.findViewById(R.id.relative_chd);
        RelativeLayout infantLayout = (RelativeLayout) rootView.findViewById(R.id.relative_inf);
        TextView adultPrice = (TextView) rootView.findViewById(R.id.adl_price);
        TextView childPrice = (TextView) rootView.findViewById(R.id.chd_price);
        TextView infantPrice = (TextView) rootView.findViewById(R.id.inf_price);
        if (flight.getPricing() != null) {
            switch (flight.getPricing().size()) {
                case 1:
                    childLayout.setVisibility(View.GONE);
                    infantLayout.setVisibility(View.GONE);
                    adultPrice.setText(((Pricing) flight.getPricing().get(0)).getVisibleTotal());
                    break;
                // With two entries the second is read as the child price when UserData has any
                // child, otherwise as the infant price; for example, 1 adult and 1 infant with no
                // child shows entry 1 in the infant row.
                case 2:
                    if (userData.getChild() != 0) {
                        infantLayout.setVisibility(View.GONE);
                        adultPrice.setText(((Pricing) flight.getPricing().get(0)).getVisibleTotal());
                        childLayout.setVisibility(View.VISIBLE);
                        childPrice.setText(((Pricing) flight.getPricing().get(1)).getVisibleTotal());
                    } else {
                        childLayout.setVisibility(View.GONE);
                        infantLayout.setVisibility(View.VISIBLE);
                        infantPrice.setText(((Pricing) flight.getPricing().get(1)).getVisibleTotal());
                        adultPrice.setText(((Pricing) flight.getPricing().get(0)).getVisibleTotal());
                    }
                    break;
                // Three entries are taken as adult, child and infant, in that order.
                case 3:
                    infantLayout.setVisibility(View.VISIBLE);
                    childLayout.setVisibility(View.VISIBLE);
                    infantPrice.setText(((Pricing) flight.getPricing().get(2)).getVisibleTotal());
                    childPrice.setText(((Pricing) flight.getPricing().get(1)).getVisibleTotal());
                    adultPrice.setText(((Pricing) flight.getPricing().get(0)).getVisibleTotal());
                    break;
            }
        }
    }
}
