/*
 * Shows one leg of a chosen flight proposal taken from the FlightController singleton: the
 * outbound leg when the flightType argument is 0 and the return leg otherwise. When that leg
 * exists, the toolbar title and detail views are filled from its first flight group and first
 * flight detail. Route names and dates come from the shared UserData. The airline logo is first
 * loaded from an app-storage file named by the airline code; if that fails, it is downloaded,
 * saved under the same name for later screens, and shown. The whole root view is then rotated by
 * 180 degrees.
 */
package com.dranotor.bookflight.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;

public class DetailFlightFragment extends Fragment {
    private View rootView;
    private FlightProposal flight;
    private String url;
    /**
     * 0 selects the outbound leg and any other value the return leg; it also sets the order of
     * origin and destination in the titles and which date is shown.
     */
    private int flightType;
    private UserData userData;
    /**
     * Picasso holds targets only weakly, so this field keeps the download target reachable until
     * its callback runs.
     */
    private Target logoTarget;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_ticket_details, container, false);
        userData = UserData.getInstance();
        // getArguments must be non-null here; a missing flightType key reads as 0, which selects
        // the outbound leg.
        flightType = getArguments().getInt("flightType");
        flight = (flightType == 0) ? FlightController.getOurInstance().getOutBound() : FlightController.getOurInstance().getReturnFlight();
        // With no leg available, neither the toolbar nor the details are filled, and the views
        // keep their layout defaults.
        if (flight != null) {
            initialToolbar();
            init();
        }
        rootView.setRotation(180);
        return rootView;
    }


    private void init() {

        // Only the first group and its first detail are used, so a leg with several segments shows
        // the first segment's number, times and aircraft.
        FlightGroup group = flight.getFlightGroups().get(0);
        FlightDetail detail = group.getFlightDetails().get(0);
        ImageView logo = (ImageView) rootView.findViewById(R.id.air_line_logo);
        bindAirlineLogo(logo, group.getAirlineCode());

        Typeface bold = Utils.getBoldFont(getContext());
        Typeface light = Utils.getLightFont(getContext());
        ((TextView) rootView.findViewById(R.id.text_parvaz)).setTypeface(light);
        ((TextView) rootView.findViewById(R.id.text_forood)).setTypeface(light);
        ((TextView) rootView.findViewById(R.id.text_kind)).setTypeface(light);
        ((TextView) rootView.findViewById(R.id.classText)).setTypeface(light);
        ((TextView) rootView.findViewById(R.id.text_airplane)).setTypeface(light);
        ((TextView) rootView.findViewById(R.id.flightText)).setTypeface(light);
        ((TextView) rootView.findViewById(R.id.adl_txt)).setTypeface(Utils.getFont(getActivity()));
        ((TextView) rootView.findViewById(R.id.chd_txt)).setTypeface(Utils.getFont(getActivity()));
        ((TextView) rootView.findViewById(R.id.infant_text)).setTypeface(Utils.getFont(getActivity()));

        TextView airLineName = (TextView) rootView.findViewById(R.id.air_line_name);
        airLineName.setTypeface(Utils.getBoldFont(getContext()));
        airLineName.setText(group.getAirlineName());
        TextView flightNumber = (TextView) rootView.findViewById(R.id.text_flight_number);
        flightNumber.setText(detail.getFlightNumber());
        flightNumber.setTypeface(Utils.getFont(getActivity()));
        TextView className = (TextView) rootView.findViewById(R.id.text_class_name);
        className.setText(group.getClassTypeName());
        className.setTypeface(Utils.getFont(getActivity()));
        ((TextView) rootView.findViewById(R.id.text_from_to)).setTypeface(Utils.getFont(getActivity()));

        ((TextView) rootView.findViewById(R.id.text_from_to)).setText(flightType == 0 ? userData.getOrigin().getName() + " به " + userData.getDestination().getName() : userData.getDestination().getName() + " به " + userData.getOrigin().getName());
        TextView originTime = (TextView) rootView.findViewById(R.id.text_origin_time);
        // Takes characters 11 to 15, the hour and minute of a timestamp shaped like
        // yyyy-MM-ddTHH:mm:ss; for example, a value ending in T14:35:00 shows 14:35.
        originTime.setText(detail.getDepartureDateTime().substring(11, 16));

        TextView destinationTime = (TextView) rootView.findViewById(R.id.text_destination_time);
        destinationTime.setText(detail.getArrivalDateTime().substring(11, 16));
        TextView air_craft = (TextView) rootView.findViewById(R.id.text_air_craft);
        air_craft.setTypeface(Utils.getFontEnglish(getContext()));
        air_craft.setText(detail.getAircraft());

        TextView typeCount = (TextView) rootView.findViewById(R.id.text_type_count);
        typeCount.setText(group.getClass_());

        TextView adlPrice = (TextView) rootView.findViewById(R.id.adl_price);
        adlPrice.setTypeface(bold);
        // Pricing entries are read by position, 0 for adult, 1 for child and 2 for infant as the
        // view ids show, so the list needs at least three entries or these lines throw.
        adlPrice.setText(flight.getPricing().get(0).getVisibleTotal());
        TextView chdPrice = (TextView) rootView.findViewById(R.id.chd_price);
        chdPrice.setTypeface(bold);
        chdPrice.setText(flight.getPricing().get(1).getVisibleTotal());
        TextView infPrice = (TextView) rootView.findViewById(R.id.inf_price);
        infPrice.setTypeface(bold);
        infPrice.setText(flight.getPricing().get(2).getVisibleTotal());

        TextView date = (TextView) rootView.findViewById(R.id.date);
        date.setTypeface(Utils.getFont(getActivity()));
        TextView dateMiladi = (TextView) rootView.findViewById(R.id.date_miladi);
        dateMiladi.setTypeface(Utils.getFontEnglish(getActivity()));
        // Both labels come from Utils, using the departure forms for the outbound leg and the
        // return forms otherwise.
        date.setText(flightType == 0 ? Utils.getDepartDateLong() : Utils.getReturnDateLong());
        dateMiladi.setText(flightType == 0 ? Utils.getDepartDateLongMiladi() : Utils.getReturnDateLongMiladi());

        TextView textViewPriceAdl = (TextView) rootView.findViewById(R.id.text_adl_price);
        textViewPriceAdl.setTypeface(Utils.getFontLight(getContext()));
        TextView textViewPriceChd = (TextView) rootView.findViewById(R.id.text_chd_price);
        textViewPriceChd.setTypeface(Utils.getFontLight(getContext()));
        TextView textViewPriceInf = (TextView) rootView.findViewById(R.id.text_inf_price);
        textViewPriceInf.setTypeface(Utils.getFontLight(getContext()));
    }

    private void bindAirlineLogo(final ImageView logo, final String airlineCode) {
        // The path comes from getFileStreamPath, so a logo saved earlier by getTargetAndBindImage
        // is shown without the network; the launcher icon shows while it loads.
        Picasso.with(getActivity()).load(getActivity().getFileStreamPath(airlineCode)).placeholder(R.mipmap.ic_launcher).into(logo, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // Skips the download once the fragment is detached, because the download and save
                // both go through getActivity.
                if (getActivity() != null)
                    getAndSaveAirlineLogo(airlineCode, logo);
            }
        });
    }

    private void getAndSaveAirlineLogo(final String airlineCode, ImageView logo) {
        // The remote name is the airline code plus .png; the result goes to a Target rather than
        // straight into the view so that it can also be saved.
        String airlineLogoUri = "https://airline-logos.example/Content/Images/airlineslogo/" + airlineCode + ".png";
        logoTarget = getTargetAndBindImage(airlineCode, logo);
        Picasso.with(getActivity()).load(airlineLogoUri).into(logoTarget);


    }

    private Target getTargetAndBindImage(final String airlineCode, final ImageView logo) {
        Target target = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                try {
                    // Saves the PNG privately under the bare airline code, the same name
                    // bindAirlineLogo reads next time; the view gets the bitmap only after the
                    // write, so a failed write is logged and the placeholder stays.
                    FileOutputStream ostream = getActivity().openFileOutput(airlineCode, Context.MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                    logo.setImageBitmap(bitmap);
                } catch (Exception e) {
                    Log.e("IOException", e.getLocalizedMessage());
                }

            }

            // A failed download leaves the placeholder showing.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        return target;
    }

    public void initialToolbar() {

        try {
            userData = UserData.getInstance();

            Toolbar myToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            ImageButton toolbarNavigationButton = (ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn);
            ((TextView) myToolbar.findViewById(R.id.toolbar_txt)).setVisibility(View.GONE);
            // The navigation button gets the back icon but is hidden, so its finish handler below
            // is wired up but not reachable while it stays invisible.
            toolbarNavigationButton.setImageResource(R.drawable.ic_back);
            toolbarNavigationButton.setVisibility(View.INVISIBLE);
            TextView toolbarTitle = (TextView) myToolbar.findViewById(R.id.title);
            // The title joins the City objects' string forms with the localized to word, origin
            // first for the outbound leg and reversed otherwise.
            if (flightType == 0)
                toolbarTitle.setText(userData.getOrigin() + " " + getString(R.string.to) + " " + userData.getDestination());
            else
                toolbarTitle.setText(userData.getDestination() + " " + getString(R.string.to) + " " + userData.getOrigin());
            toolbarTitle.setTypeface(Utils.getBoldFont(getActivity()));

            toolbarNavigationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();

                }
            });
        } catch (Exception exp) {
            // An exception while setting up the toolbar, such as a missing view, is printed and
            // ignored, so init still fills the detail views afterwards.
            exp.printStackTrace();
        }


    }
}
