/*
 * Shows a booking summary for one leg of a trip: the stored flight proposal from FlightController,
 * the route, the date in Shamsi and Gregorian form, the times, the airline logo, the passenger
 * rows and the summed prices. The host activity must implement AgreementListener, since onAttach
 * casts the context to it. The fragment reports agreement acceptance through it and asks it to
 * start over when route data is missing. onCreate reads the arguments written by newInstance, then
 * onCreateView picks the proposal and calls bindViews, which fills the views. flightType selects
 * the leg, and for trip type 3 it also indexes the flight groups and origin-destination entries.
 */
package com.dranotor.bookflight.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.RulesActivity;
import com.dranotor.bookflight.adapters.PassengersPreviewAdapter;
import com.dranotor.bookflight.controller.DateConverter;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Book;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The suppression covers the two-argument constructor. A fragment the system recreates is built
 * with the empty constructor, so only values passed as arguments and read in onCreate survive.
 */
@SuppressLint("ValidFragment")
public class FlightFragment extends Fragment implements AlertDialogueBuilder.OnAlertConfirmListener {
    /**
     * Callbacks the host activity implements. onChecked reports whether the rules are accepted,
     * and onDestroyStartOver is called once the user confirms the retry alert.
     */
    public interface AgreementListener {
        void onChecked(boolean checked);

        void onDestroyStartOver();
    }


    private final String TAG = FlightFragment.class.getSimpleName();


    /**
     * Leg index: 0 is the departing leg and any other value the return leg. For trip type 3 it is
     * also the index into the flight groups and the origin-destination list.
     */
    private int flightType;
    private AppCompatCheckBox checkBox;
    private TextView src_des, day, src, des;
    private ImageView companyLogo;
    private AgreementListener listener;
    private PassengersPreviewAdapter passengersPreviewAdapter;
    private Context context;
    private UserData mUserData;
    private FlightProposal flight;
    private View content;
    private AlertDialog dialog;

    private TextView airCompany, textViewTimeOrigin, textViewTimeDestination, total_price, total_price_text,
            discountPrice, totalPayableCost;
    /**
     * Passenger lists per leg: index 0 for the first leg and index 1 for the second when two are
     * present. Replaced by the constructor or by the arguments in onCreate.
     */
    private List<TransporterPassengersInfo> transporterPassengersInfos = new ArrayList<>();

    /**
     * With value 1 the passenger list is chosen by flightType; with any other value the first list
     * is used.
     */
    private int reservationType;
    public FlightFragment() {
    }

    /**
     * Sets fields directly instead of through arguments. A recreated instance starts with an empty
     * list and type 0.
     */
    public FlightFragment(List<TransporterPassengersInfo> passenger, int kindReservationType) {
        transporterPassengersInfos = passenger;
        reservationType = kindReservationType;
    }


    /**
     * Returns the view inflated in onCreateView, or null before that has run.
     */
    public View getContent() {
        return content;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FlightFragment.
     */
    public static FlightFragment newInstance(int reservationType, List<TransporterPassengersInfo> transporterPassengersInfos, int flightType) {

        // The list is cast to Serializable, so a list type that is not serializable makes this
        // cast throw ClassCastException.
        FlightFragment flightFragment = new FlightFragment();
        Bundle args = new Bundle();
        args.putInt("ReservationType", reservationType);
        args.putSerializable("TRANSPORTERPASSENGERINFOS", (Serializable) transporterPassengersInfos);
        args.putInt("FLIGHT_TYPE", flightType);
        flightFragment.setArguments(args);
        return flightFragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement AgreementListener. The context
        // is kept for starting RulesActivity and for Picasso.
        this.listener = (AgreementListener) context;
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flightType = getArguments().getInt("FLIGHT_TYPE");
            // Unchecked cast back from the bundle; the keys must match those written in
            // newInstance.
            transporterPassengersInfos = (List<TransporterPassengersInfo>) getArguments().getSerializable("TRANSPORTERPASSENGERINFOS");
            reservationType = getArguments().getInt("ReservationType");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.flight_fragment, container, false);


        mUserData = UserData.getInstance();

        // Trip type 3 always uses the outbound proposal, whose groups are then indexed by
        // flightType. Other trip types take the return proposal for any non-zero flightType.
        if (mUserData.getTripType() == 3) {
            flight = FlightController.getOurInstance().getOutBound();
        } else {
            flight = flightType == 0 ? FlightController.getOurInstance().getOutBound() : FlightController.getOurInstance().getReturnFlight();
        }

        // When no proposal is stored, nothing is bound and the layout keeps its default content.
        if (flight != null) {
            bindViews();


        }

        content.setRotation(180.0f);
        return content;
    }

    /**
     * Needs content and flight set first, as onCreateView does. The missing-route check returns
     * after the passenger list and labels are bound but before prices, times and the agreement
     * views, so those stay unfilled while the alert shows.
     */
    public void bindViews() {

        total_price = (TextView) content.findViewById(R.id.total_price);
        total_price_text = (TextView) content.findViewById(R.id.text_total);
        discountPrice=(TextView) content.findViewById(R.id.totalDiscount);

        if (mUserData.isRounded()) {
            total_price_text.setText("مجموع قیمت \nرفت و برگشت: ");
        } else {
            total_price_text.setText(R.string.sum_str);
        }


        totalPayableCost = (TextView) content.findViewById(R.id.txtTotalPayablePrice);
        RecyclerView factorList = (RecyclerView) content.findViewById(R.id.recycler_factor);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        factorList.setLayoutManager(mLayoutManager);
        // With reservationType 1, leg flightType takes list flightType, so a second leg needs at
        // least two lists or get throws IndexOutOfBoundsException. Otherwise the first list is
        // always used.
        if (reservationType == 1) {
            passengersPreviewAdapter = new PassengersPreviewAdapter(getActivity(), Book.getInstance().Passengers, flight, transporterPassengersInfos.get(flightType).getPassengers());
        } else {
            passengersPreviewAdapter = new PassengersPreviewAdapter(getActivity(), Book.getInstance().Passengers, flight, transporterPassengersInfos.get(0).getPassengers());
        }
        factorList.setAdapter(passengersPreviewAdapter);
        // Trip type 3 takes group flightType. Other types always use group 0 of the chosen
        // proposal, and only the first segment detail feeds the number, aircraft and times.
        FlightGroup group = mUserData.getTripType() == 3 ? flight.getFlightGroups().get(flightType) : flight.getFlightGroups().get(0);


        FlightDetail detail = group.getFlightDetails().get(0);
        TextView flightNumber = (TextView) content.findViewById(R.id.text_air_craft);
        TextView typeCount = (TextView) content.findViewById(R.id.text_type_count);
        airCompany = (TextView) content.findViewById(R.id.air_company);
        airCompany.setTypeface(Utils.getBoldFont(getActivity()));

        TextView flightNumber2 = (TextView) content.findViewById(R.id.text_flight_number);
        flightNumber2.setText(detail.getFlightNumber());

        TextView systemType = (TextView) content.findViewById(R.id.text_system_type);
        systemType.setText(group.getClass_());


        TextView date = (TextView) content.findViewById(R.id.date);
        TextView dateMiladi = (TextView) content.findViewById(R.id.date_miladi);

        src = (TextView) content.findViewById(R.id.text_origin);
        des = (TextView) content.findViewById(R.id.text_destination);

        // Skipped for trip type 3, whose names come from the origin-destination list. The alert
        // cannot be cancelled, and its confirm reaches onAlertConfirmClicked, which asks the host
        // to start over.
        if (mUserData.getTripType() != 3)
            if (mUserData.getOrigin() == null || mUserData.getDestination() == null) {
                AlertDialogueBuilder builder = new AlertDialogueBuilder(getActivity(), getActivity().getString(R.string.please_try_again), 3);
                builder.setOnAlertConfirmListener(FlightFragment.this, TAG);
                builder.setCancelable(false);
                builder.show();
                return;
            }

        bindOrigin(src);

        src.setTypeface(Utils.getFontIranSans(getActivity()));

        bindDestination(des);

        des.setTypeface(Utils.getFontIranSans(getActivity()));

        typeCount.setText(group.getClassTypeName());

        flightNumber.setTypeface(Utils.getFontEnglish(getActivity()));
        flightNumber.setText(detail.getAircraft());

        // The departure string is split at "T". Its date part, in year-month-day order, is split
        // at "-" and converted to a Shamsi year, month and day triple. The month is reduced by one
        // before setPersianDate.
        String[] strings = mUserData.getTripType() == 3 ? flight.getFlightGroups().get(flightType).getDeparture().split("T") :
                flight.getFlightGroups().get(0).getDeparture().split("T");
        String[] days = strings[0].split("-");
        DateConverter dateConverter = new DateConverter();
        PersianCalendar persianCalendar = new PersianCalendar();
        int Dates[] = dateConverter.Miladi2shamsi(days[0], days[1], days[2]);

        persianCalendar.setPersianDate(Dates[0], Dates[1] - 1, Dates[2]);

        // Leg 0 uses the depart formatters and any other leg the return formatters, both fed the
        // calendar built above.
        date.setText(flightType == 0 ? Utils.getDepartDateLong(persianCalendar) : Utils.getReturnDateLong(persianCalendar));
        dateMiladi.setText(flightType == 0 ? Utils.getDepartDateLongMiladi(persianCalendar) : Utils.getReturnDateLongMiladi(persianCalendar));
        date.setTypeface(Utils.getFontIranSans(getActivity()));
        dateMiladi.setTypeface(Utils.getFontEnglish(getActivity()));

        agreements = (TextView) content.findViewById(R.id.txtAgreements);
        agreements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RulesActivity.class));
            }
        });

        TextView moveText = (TextView) content.findViewById(R.id.moveText);
        moveText.setTypeface(Utils.getFontAwesome(getActivity()));


        checkBox = (AppCompatCheckBox) content.findViewById(R.id.checkbox_agreements);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forwards every checked-state change to the host unchanged.
                if (isChecked) {
                    listener.onChecked(true);
                } else {
                    listener.onChecked(false);
                }
            }
        });

        // A literal is compared with itself, so this branch runs each time. It replaces the
        // agreement text, hides the checkbox and reports acceptance at once.
        if ("agency".equals("agency")) {
            agreements.setText(getActivity().getString(R.string.rahbaal_agreement_text));

            checkBox.setVisibility(View.GONE);
            listener.onChecked(true);
        }
        companyLogo = (ImageView) content.findViewById(R.id.air_company_pic);
        // Loads the logo first from a file in the app's files directory named by the airline code.
        // onError then falls back to a PNG named by the same code on the web. Exceptions thrown
        // while setting up the load are swallowed, and the logo always uses group 0.
        try {
            Picasso.with(context).load(new File(context.getFilesDir() + "/" + flight.getFlightGroups().get(0).getAirlineCode())).placeholder(R.mipmap.ic_launcher).into(companyLogo, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    Picasso.with(context).load("https://travel-agency.example/Content/Images/airlineslogo/" +
                            flight.getFlightGroups().get(0).getAirlineCode() + ".png").placeholder(R.mipmap.ic_launcher).into(companyLogo);
                }
            });
        } catch (Exception ignored) {
        }

        airCompany.setText(group.getAirlineName());
        airCompany.setTypeface(Utils.getFontIranSans(getActivity()));

        textViewTimeOrigin = (TextView) content.findViewById(R.id.text_origin_time);
        // Characters 11 to 15 of a "date T hh:mm..." string are the hours and minutes. A shorter
        // string throws StringIndexOutOfBoundsException.
        textViewTimeOrigin.setText(detail.getDepartureDateTime().substring(11, 16));
        textViewTimeOrigin.setTypeface(Utils.getFontIranSans(getActivity()));


        textViewTimeDestination = (TextView) content.findViewById(R.id.text_destination_time);
        textViewTimeDestination.setText(detail.getArrivalDateTime().substring(11, 16));
        textViewTimeDestination.setTypeface(Utils.getFontIranSans(getActivity()));


        // All three totals cover every passenger on both lists when two exist, not only the leg
        // this fragment shows.
        total_price.setText(getTotalCost() + getString(R.string.toman));
        discountPrice.setText(getDiscountPrice() + getString(R.string.toman));
        totalPayableCost.setText(getTotalPayablePrice()+ getString(R.string.toman));


        Typeface lightFont = Utils.getLightFont(getActivity());
        TextView takeOfText = (TextView) content.findViewById(R.id.takeOfText);
        takeOfText.setTypeface(lightFont);
        TextView landingText = (TextView) content.findViewById(R.id.landingText);
        landingText.setTypeface(lightFont);
        TextView flightNumberText = (TextView) content.findViewById(R.id.flightNumberText);
        flightNumberText.setTypeface(lightFont);
        TextView typeText = (TextView) content.findViewById(R.id.typeText);
        typeText.setTypeface(lightFont);
        TextView systemText = (TextView) content.findViewById(R.id.systemText);
        systemText.setTypeface(lightFont);
        TextView AircraftText = (TextView) content.findViewById(R.id.AircraftText);
        AircraftText.setTypeface(lightFont);
    }

    /**
     * Trip type 3 uses the destination location name of entry flightType. Otherwise leg 0 shows
     * the destination and a return leg shows the origin, since the route reverses.
     */
    private void bindDestination(TextView des) {
        if (mUserData.getTripType() == 3)
            des.setText(mUserData.getOriginDestinationInformationList().get(flightType).getDestination().getLocationName());
        else
            des.setText(flightType == 0 ? mUserData.getDestination().getName() : mUserData.getOrigin().getName());
    }

    /**
     * Mirrors bindDestination: leg 0 shows the origin and a return leg shows the destination.
     */
    private void bindOrigin(TextView src) {
        if (mUserData.getTripType() == 3)
            src.setText(mUserData.getOriginDestinationInformationList().get(flightType).getOrigin().getLocationName());
        else
            src.setText(flightType == 0 ? mUserData.getOrigin().getName() : mUserData.getDestination().getName());
    }

    @Override
    public void onAlertConfirmClicked(String ActionDeterminer) {
        if (listener != null)
            listener.onDestroyStartOver();
    }

    private TextView agreements;

    /**
     * Adds totalPrice minus discountPrice for each passenger of list 0, and also of list 1 when
     * exactly two lists exist. Example: prices 1,000,000 and 800,000 with a 100,000 discount on
     * the first give 1,700,000 before formatting. An empty list makes get(0) throw.
     */
    private String getTotalPayablePrice() {
        long totalCost = 0;
        if (transporterPassengersInfos.size() == 2) {


            for (int i = 0, passengerSize = transporterPassengersInfos.get(0).getPassengers().size(); i < passengerSize; i++) {
                totalCost += transporterPassengersInfos.get(0).getPassengers().get(i).getTotalPrice() - transporterPassengersInfos.get(0).getPassengers().get(i).getDiscountPrice();
            }
            for (int i = 0; i < transporterPassengersInfos.get(1).getPassengers().size(); i++) {
                totalCost += transporterPassengersInfos.get(1).getPassengers().get(i).getTotalPrice() - transporterPassengersInfos.get(1).getPassengers().get(i).getDiscountPrice();
            }


        } else {
            for (int i = 0; i < transporterPassengersInfos.get(0).getPassengers().size(); i++) {
                totalCost += transporterPassengersInfos.get(0).getPassengers().get(i).getTotalPrice() - transporterPassengersInfos.get(0).getPassengers().get(i).getDiscountPrice();
            }
        }
        return Utils.formattedPrice(totalCost);
    }

    /**
     * Same passengers, summing only discountPrice; the earlier example yields 100,000.
     */
    private String getDiscountPrice() {
        long totalCost = 0;
        if (transporterPassengersInfos.size() == 2) {


            for (int i = 0, passengerSize = transporterPassengersInfos.get(0).getPassengers().size(); i < passengerSize; i++) {
                totalCost += transporterPassengersInfos.get(0).getPassengers().get(i).getDiscountPrice();
            }
            for (int i = 0; i < transporterPassengersInfos.get(1).getPassengers().size(); i++) {
                totalCost += transporterPassengersInfos.get(1).getPassengers().get(i).getDiscountPrice();
            }


        } else {
            for (int i = 0; i < transporterPassengersInfos.get(0).getPassengers().size(); i++) {
                totalCost += transporterPassengersInfos.get(0).getPassengers().get(i).getDiscountPrice();
            }
        }
        return Utils.formattedPrice(totalCost);
    }

    /**
     * Same passengers, summing only totalPrice; the earlier example yields 1,800,000, and this
     * minus the discount total equals the payable total.
     */
    private String getTotalCost() {
        long totalCost = 0;
        if (transporterPassengersInfos.size() == 2) {


            for (int i = 0, passengerSize = transporterPassengersInfos.get(0).getPassengers().size(); i < passengerSize; i++) {
                totalCost += transporterPassengersInfos.get(0).getPassengers().get(i).getTotalPrice();
            }
            for (int i = 0; i < transporterPassengersInfos.get(1).getPassengers().size(); i++) {
                totalCost += transporterPassengersInfos.get(1).getPassengers().get(i).getTotalPrice();
            }


        } else {
            for (int i = 0; i < transporterPassengersInfos.get(0).getPassengers().size(); i++) {
                totalCost += transporterPassengersInfos.get(0).getPassengers().get(i).getTotalPrice();
            }
        }
        return Utils.formattedPrice(totalCost);
    }
}
