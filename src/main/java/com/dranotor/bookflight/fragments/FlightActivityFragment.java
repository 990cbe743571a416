/*
 * Shows the details of one flight leg in a fragment. It reads a leg selector from the fragment
 * arguments, takes a flight proposal from the shared FlightController, and takes trip data from
 * the UserData singleton. It then fills labels with the times, places, class, aircraft and both
 * calendar dates. Trip type 3 is handled separately at every step: there flightType indexes both
 * the proposal's flight groups and the user's origin-destination list. For other trip types,
 * flightType 0 means outbound and any other value means return. The airline logo is read from an
 * internal file named after the airline code; if that fails, it is downloaded, saved under that
 * name and then shown.
 */
package com.dranotor.bookflight.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;
import java.io.IOException;

public class FlightActivityFragment extends Fragment {

    private View content;
    private FlightProposal flight;
    private UserData userData;
    private int flightType;
    /**
     * Kept in a field because Picasso holds targets only weakly, so a local target could be
     * garbage collected before the download finishes.
     */
    private Target logoTarget;
    private static final String TAG = "FlightActivityFragment";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.flight_activity_fragment, container, false);
        userData = UserData.getInstance();
        // Arguments must be set before the view is created; a missing key reads as 0, which
        // selects the outbound leg.
        flightType = getArguments().getInt("flightType");
        // For trip type 3 every leg comes from the outbound proposal; the leg is chosen later by
        // group index rather than by picking another proposal.
        if(userData.getTripType()==3)
            flight = FlightController.getOurInstance().getOutBound();
        else
            flight = flightType == 0 ?
                    FlightController.getOurInstance().getOutBound() : FlightController.getOurInstance().getReturnFlight();
        // With no proposal the inflated layout is returned unbound, showing only its default
        // texts.
        if(flight != null)
            bindViews();
        // The rotation is applied whether or not any data was bound.
        content.setRotation(180);

        return content;
    }

    private void bindViews() {
        Typeface lightFont = Utils.getLightFont(getActivity());
        TextView takeOfText = (TextView)content.findViewById(R.id.takeOfText);
        takeOfText.setTypeface(lightFont);
        TextView landintText = (TextView)content.findViewById(R.id.landingText);
        landintText.setTypeface(lightFont);
        TextView flight_number_text = (TextView)content.findViewById(R.id.flightNumberText);
        flight_number_text.setTypeface(lightFont);
        TextView type_text = (TextView)content.findViewById(R.id.typeText);
        type_text.setTypeface(lightFont);
        TextView system_text = (TextView)content.findViewById(R.id.systemText);
        system_text.setTypeface(lightFont);
        TextView aircraft_text = (TextView)content.findViewById(R.id.AircraftText);
        aircraft_text.setTypeface(lightFont);

        // For trip type 3, flightType is used as a group index, so it must be below the number of
        // flight groups; other trip types always use the first group.
        FlightGroup group;
        if(userData.getTripType()==3)
            group = flight.getFlightGroups().get(flightType);
        else
            group = flight.getFlightGroups().get(0);
        // Only the first segment of the group is displayed; an empty detail list would throw here.
        FlightDetail detail = group.getFlightDetails().get(0);
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView vAirLine = (TextView) content.findViewById(R.id.air_company);
        vAirLine.setTypeface(Utils.getBoldFont(getActivity()));
        TextView move_text = (TextView)content.findViewById(R.id.moveText);
        move_text.setTypeface(Utils.getFontAwesome(getActivity()));
        TextView vDeparture = (TextView) content.findViewById(R.id.text_origin_time);
        TextView vArrive = (TextView) content.findViewById(R.id.text_destination_time);
        // Characters 11 to 15 of an ISO-like "yyyy-MM-ddTHH:mm:ss" timestamp give "HH:mm"; a
        // string shorter than 16 characters throws.
        vArrive.setText(detail.getArrivalDateTime().substring(11,16));

        ImageView vLogo = (ImageView) content.findViewById(R.id.air_company_pic);
        TextView vTypeCount = (TextView) content.findViewById(R.id.text_type_count);
        vTypeCount.setTypeface(Utils.getFont(getActivity()));
        TextView textViewAirCraft = (TextView)content.findViewById(R.id.text_air_craft);
        textViewAirCraft.setTypeface(Utils.getFontEnglish(getActivity()));
        textViewAirCraft.setText(detail.getAircraft());
        TextView textViewOrigin = (TextView)content.findViewById(R.id.text_origin);
        bindOriginName(textViewOrigin);
        textViewOrigin.setTypeface(Utils.getFont(getActivity()));
        TextView textViewDestination = (TextView)content.findViewById(R.id.text_destination);
        bindDestinationName(textViewDestination);
        textViewDestination.setTypeface(Utils.getFont(getActivity()));
        vTypeCount.setText(group.getClassTypeName());
        vDeparture.setText(detail.getDepartureDateTime().substring(11, 16));
        ((TextView) content.findViewById(R.id.text_system_type)).setText(group.getClassType());
        ((TextView) content.findViewById(R.id.text_flight_number)).setText(detail.getFlightNumber());
        bindAirlineLogo(vLogo, group.getAirlineCode());
        vAirLine.setText(group.getAirlineName());
        TextView textViewdate = (TextView)content.findViewById(R.id.date);
        textViewdate.setTypeface(Utils.getFont(getActivity()));
        TextView textViewdateMiladi = (TextView)content.findViewById(R.id.date_miladi);
        textViewdateMiladi.setTypeface(Utils.getFontEnglish(getActivity()));
        bindShamsiDate(textViewdate);
        bindMiladiDate(textViewdateMiladi);
    }

    /**
     * Picks the Gregorian date text the same way as bindShamsiDate picks the Persian one, so both
     * labels always describe the same leg.
     */
    private void bindMiladiDate(TextView textViewdateMiladi) {
        if(userData.getTripType()==3)
            textViewdateMiladi.setText(Utils.getDepartDateLongMiladi(((OriginDestinationInformation) userData.getOriginDestinationInformationList().get(flightType)).getDeparturePersianCalendar()));
        else
            textViewdateMiladi.setText(flightType == 0 ? Utils.getDepartDateLongMiladi() : Utils.getReturnDateLongMiladi());
    }

    /**
     * For trip type 3 the date comes from the matching origin-destination entry's departure
     * calendar; otherwise Utils supplies the stored depart or return date.
     */
    private void bindShamsiDate(TextView textViewdate) {
        if(userData.getTripType()==3)
            textViewdate.setText(Utils.getDepartDateLong(((OriginDestinationInformation) userData.getOriginDestinationInformationList().get(flightType)).getDeparturePersianCalendar()));
        else
            textViewdate.setText(flightType == 0 ? Utils.getDepartDateLong() : Utils.getReturnDateLong());
    }

    /**
     * On a return leg the user's origin and destination swap roles, so the destination label shows
     * the user's origin.
     */
    private void bindDestinationName(TextView textViewDestination) {
        if(userData.getTripType()==3)
            textViewDestination.setText(((OriginDestinationInformation) userData.getOriginDestinationInformationList().get(flightType)).getDestination().getLocationName());
        else
            textViewDestination.setText((flightType == 0 ? userData.getDestination() : userData.getOrigin()).getName());
    }

    /**
     * Mirrors bindDestinationName: the return leg starts from the user's destination.
     */
    private void bindOriginName(TextView textViewOrigin) {
        if(userData.getTripType()==3)
            textViewOrigin.setText(((OriginDestinationInformation) userData.getOriginDestinationInformationList().get(flightType)).getOrigin().getLocationName());
        else
            textViewOrigin.setText((flightType == 0 ? userData.getOrigin() : userData.getDestination()).getName());
    }

    private void bindMultiDestinationItems() {

    }

    private void bindAirlineLogo(final ImageView logo, final String airlineCode) {
        // Codes containing a slash get no load at all, so the ImageView keeps whatever image the
        // layout gives it.
        if (!airlineCode.contains("/")) {
            // Try the locally cached logo first, download it when missing
            Picasso.with(getActivity())
                    .load(getActivity().getFileStreamPath(airlineCode))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(logo, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            // The callback can arrive after the fragment is detached, when
                            // getActivity() is null and a download could not be started.
                            if (getActivity() != null)
                                getAndSaveAirlineLogo(airlineCode, logo);
                        }
                    });


        }
    }

    private void getAndSaveAirlineLogo(final String airlineCode, final ImageView logo) {
        // The download URL is the airline code with a ".png" suffix, so the code must be usable as
        // a path segment.
        String airlineLogoUri = "https://flightbooking.example/Content/Images/airlineslogo/" + airlineCode + ".png";
        // Replaces any earlier target, so only the latest download stays strongly referenced.
        logoTarget = getTargetAndBindImage(airlineCode, logo);
        Picasso.with(getActivity())
                .load(airlineLogoUri)
                .into(logoTarget);
    }

    private Target getTargetAndBindImage(final String airlineCode, final ImageView logo) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                try {
                    // Writes to the same internal file name that bindAirlineLogo reads through
                    // getFileStreamPath, so later views load the logo locally.
                    FileOutputStream ostream = logo.getContext().openFileOutput(airlineCode, Context.MODE_PRIVATE);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                    // The bitmap is shown only after it has been saved; if any save step throws,
                    // it is logged and the view keeps the placeholder.
                    logo.setImageBitmap(bitmap);
                } catch (IOException e) {
                    Log.e("IOException", e.getLocalizedMessage());
                }


            }

            // A failed download leaves the placeholder in place, and nothing is retried.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        return target;
    }
}
