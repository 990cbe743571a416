/*
 * Shows the details of one flight leg. onCreateView reads a "flightType" argument and takes either
 * the outbound or the return proposal from the FlightController singleton. If that proposal is
 * non-null, it first sets up the toolbar and then fills the inflated views in init. init uses the
 * proposal's first group, that group's first detail, and its first three pricing entries. Besides
 * its own layout, the fragment also writes into views that belong to the host activity: the
 * "title" view and the "text_from_to" view.
 */
package fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.rahbal.R;
import com.squareup.picasso.Picasso;

public class DetailFlightFragment extends Fragment {

    /**
     * Read from the "userData" argument in onCreateView, then replaced by the UserData singleton
     * in initialToolbar; that happens before init reads origin and destination from it.
     */
    private UserData userData;
    private View rootView;
    private String url;
    private FlightProposal flight;
    /**
     * 0 selects the outbound leg and the departure dates; any other value selects the return leg
     * and the return dates.
     */
    private int flightType;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ticket_details, container, false);
        userData = (UserData) getArguments().get("userData");
        flightType = getArguments().getInt("flightType");
        // When the chosen leg is null, neither the toolbar nor the fields are set up, so the
        // layout is returned as inflated.
        flight = flightType == 0 ? FlightController.getOurInstance().getOutBound() : FlightController.getOurInstance().getReturnFlight();
        if(flight != null){
            // Runs before init so that init reads origin and destination from the userData
            // assigned inside initialToolbar.
            initialToolbar();
            init();
        }

        return rootView;
    }

    private void init() {
        // Only the first group and its first detail are displayed; both lists must be non-empty,
        // or get(0) throws.
        FlightGroup group = flight.getFlightGroups().get(0);
        FlightDetail detail = group.getFlightDetails().get(0);
        ImageView logo = (ImageView) rootView.findViewById(R.id.air_line_logo);
        Picasso.with(getActivity()).load(Utils.getFileAirlineLogo(getActivity(), group.getAirlineCode())).into(logo);
        Typeface boldFont = Utils.getBoldFont(getContext());
        Typeface lightFont = Utils.getLightFont(getContext());
        ((TextView)rootView.findViewById(R.id.text_parvaz)).setTypeface(lightFont);
        ((TextView)rootView.findViewById(R.id.text_forood)).setTypeface(lightFont);
        ((TextView)rootView.findViewById(R.id.text_kind)).setTypeface(lightFont);
        ((TextView) rootView.findViewById(R.id.classText)).setTypeface(lightFont);
        ((TextView)rootView.findViewById(R.id.text_airplane)).setTypeface(lightFont);

        TextView airLineName = (TextView) rootView.findViewById(R.id.air_line_name);
        airLineName.setTypeface(Utils.getBoldFont(getContext()));
        airLineName.setText(group.getAirlineName());

        TextView flightNumber = (TextView) rootView.findViewById(R.id.text_flight_number);
        flightNumber.setText(detail.getFlightNumber());

        TextView className = (TextView) rootView.findViewById(R.id.text_class_name);
        className.setText(detail.getClass_());

        TextView originTime = (TextView) rootView.findViewById(R.id.text_origin_time);
        // Takes the characters at indices 11 to 15 of the date-time string, so it must be at least
        // 16 characters long; for a value laid out as yyyy-MM-ddTHH:mm..., this yields the HH:mm
        // part.
        originTime.setText(detail.getDepartureDateTime().substring(11, 16));

        TextView destinationTime = (TextView) rootView.findViewById(R.id.text_destination_time);
        destinationTime.setText(detail.getArrivalDateTime().substring(11, 16));


        TextView air_craft = (TextView) rootView.findViewById(R.id.text_air_craft);
        air_craft.setTypeface(Utils.getFontEnglish(getContext()));
        air_craft.setText(detail.getAircraft());


        TextView typeCount = (TextView) rootView.findViewById(R.id.text_type_count);
        typeCount.setText(flight.getSystem());

        TextView adlPrice = (TextView) rootView.findViewById(R.id.adl_price);
        adlPrice.setTypeface(boldFont);
        // Pricing entries 0, 1 and 2 fill adl_price, chd_price and inf_price in that order, so the
        // list needs at least three entries.
        adlPrice.setText(flight.getPricing().get(0).getVisibleTotal());

        TextView chdPrice = (TextView) rootView.findViewById(R.id.chd_price);
        chdPrice.setTypeface(boldFont);
        chdPrice.setText(flight.getPricing().get(1).getVisibleTotal());

        TextView infPrice = (TextView) rootView.findViewById(R.id.inf_price);
        infPrice.setTypeface(boldFont);
        infPrice.setText(flight.getPricing().get(2).getVisibleTotal());

        TextView date = (TextView) rootView.findViewById(R.id.date);
        // The dates come from Utils rather than from the flight detail, chosen by the same
        // flightType split.
        date.setText(flightType == 0 ? Utils.getDepartDateLong() : Utils.getReturnDateLong());
        TextView dateMiladi = (TextView) rootView.findViewById(R.id.date_miladi);
        dateMiladi.setText(flightType == 0 ? Utils.getDepartDateLongMiladi() : Utils.getReturnDateLongMiladi());

        TextView textViewPriceAdl = (TextView) rootView.findViewById(R.id.text_adl_price);
        textViewPriceAdl.setTypeface(Utils.getFontLight(getContext()));

        TextView textViewPriceChd = (TextView) rootView.findViewById(R.id.text_chd_price);
        textViewPriceChd.setTypeface(Utils.getFontLight(getContext()));

        TextView textViewPriceInf = (TextView) rootView.findViewById(R.id.text_inf_price);
        textViewPriceInf.setTypeface(Utils.getFontLight(getContext()));

        // Looked up on the host activity, not on rootView, and with no exception handling here, so
        // the activity's layout must contain this view.
        TextView textViewFromTo = (TextView) getActivity().findViewById(R.id.text_from_to);
        if (flightType == 0) {
            // The outbound leg reads origin to destination; the return leg swaps the two so the
            // route matches the direction flown.
            textViewFromTo.setText(userData.getOrigin() + " " + getString(R.string.to) + " " + userData.getDestination());
        } else {
            textViewFromTo.setText(userData.getDestination() + " " + getString(R.string.to) + " " + userData.getOrigin());
        }
        textViewFromTo.setTypeface(Utils.getBoldFont(getActivity()));
    }



    /**
     * Hides the toolbar's text and wires its navigation button to finish the host activity; the
     * button is left invisible, so that listener only matters if the button is shown elsewhere.
     */
    public void initialToolbar() {
        try {
             userData = UserData.getInstance();

            Toolbar myToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            ImageButton toolbarNavigationButton = (ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn);
            TextView chooseCity = (TextView) myToolbar.findViewById(R.id.toolbar_txt);

            chooseCity.setVisibility(View.GONE);
            toolbarNavigationButton.setImageResource(R.drawable.ic_back);
            toolbarNavigationButton.setVisibility(View.INVISIBLE);

            TextView titleTxt = (TextView) getActivity().findViewById(R.id.title);
            titleTxt.setText(R.string.flight_details);
            toolbarNavigationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });


        }catch (Exception exp){
            // Any failure, such as a missing view, is only printed and ends the toolbar setup
            // early; onCreateView still goes on to call init.
            exp.printStackTrace();
        }
    }

}
