/*
 * Helpers for the flight search and booking screens that read and update the shared UserData
 * singleton. They map the domestic or international and one-way or round-trip choices to a numeric
 * flight type, and turn a class picker position into a localized label. They also validate search
 * input, reorder results so full flights come last, and build offer requests from the chosen
 * airports. Picking a return flight stores its pricing in UserData and hands it to
 * FlightController. It then reposts the sticky PickedFlight event on EventBus, which must already
 * hold a booking request.
 */
package com.dranotor.bookflight.models.airtourmodels;

import android.content.Context;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.TransporterInfo;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.calendar.FlightOffersRequest;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AirTourUtils {

    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static AirTourUtils airTourUtilsInstance = null;


    private AirTourUtils() {
    }

    public static AirTourUtils getInstance() {
        if (airTourUtilsInstance == null) {
            airTourUtilsInstance = new AirTourUtils();
        }
        return airTourUtilsInstance;
    }

    /**
     * Combines the reservation kind (1 domestic, 2 international per the branch comments) and the
     * trip kind (1 one way, 2 round trip) into 100, 200, 300 or 400. It also records in UserData
     * whether the trip is rounded. Any pair not matched earlier, such as (1, 3) or (5, 1), falls
     * into the last branch, yielding 400 with rounded set to true.
     */
    public int updateFlightType(int flightReservationType, int tripType) {
        int currentFlightType = 100;
        if (flightReservationType == 1 && tripType == 1) {
            // Domestic And One Way
            currentFlightType = 100;
            UserData.getInstance().setRounded(false);

        } else if (flightReservationType == 1 && tripType == 2) {
            // Domestic And Rounded
            currentFlightType = 200;
            UserData.getInstance().setRounded(true);

        } else if (flightReservationType == 2 && tripType == 1) {
            // International And One Way
            currentFlightType = 300;
            UserData.getInstance().setRounded(false);

        } else {
            // International And Rounded
            currentFlightType = 400;
            UserData.getInstance().setRounded(true);
        }

        return currentFlightType;
    }

    /**
     * Maps picker positions 0 to 4 to the all, economy, business, first and premium class string
     * resources; any other position returns an empty string.
     */
    public String getFlightClassType(Context context, int currentFlightClassPos) {
        String userFlightClassType = "";
        switch (currentFlightClassPos) {
            case 0: {
                userFlightClassType = context.getResources().getString(R.string.all_classes_fa);
                break;
            }
            case 1: {
                userFlightClassType = context.getResources()
                        .getString(R.string.economy_class_fa);
                break;
            }
            case 2: {
                userFlightClassType = context.getResources()
                        .getString(R.string.business_class_fa);
                break;
            }
            case 3: {
                userFlightClassType = context.getResources()
                        .getString(R.string.first_class_fa);
                break;
            }
            case 4: {
                userFlightClassType = context.getResources()
                        .getString(R.string.premium_class_fa);
                break;
            }
        }
        return userFlightClassType;
    }

    /**
     * True only when UserData holds both an origin and a destination.
     */
    public boolean isOriginAndDestinationSelected() {
        boolean isBothOriginAndDestinationSelected = false;
        UserData userData = UserData.getInstance();
        if (userData.getDestination() != null && userData.getOrigin() != null) {
            isBothOriginAndDestinationSelected = true;
        }
        return isBothOriginAndDestinationSelected;
    }

    /**
     * Checks run in a fixed order and the first failure wins, so with no origin the origin message
     * is returned even if the date and passengers are also missing. A departureDate of 0 counts as
     * not chosen, and a null result means every check passed.
     */
    public String validateOneWayDomesticFlight(Context ctx, int departureDate) {
        String errorMessage = null;
        UserData userData = UserData.getInstance();
        if (userData.getOrigin() == null) {
            errorMessage = ctx.getResources().getString(R.string.select_org_err);
        } else if (userData.getDestination() == null) {
            errorMessage = ctx.getResources().getString(R.string.select_dst_err);
        } else if (departureDate == 0) {
            errorMessage = ctx.getResources().getString(R.string.departure_date_error);
        } else if (userData.getAdult() == 0) {
            errorMessage = ctx.getResources().getString(R.string.select_pax_error);
        }

        return errorMessage;
    }

    /**
     * Same order as the one-way check, with the return date tested after the departure date;
     * departure 0 and return 0 together report only the departure error.
     */
    public String validateTwoWayDomesticFlight(Context ctx, int departureDate,
                                               int returnDate) {
        String errorMessage = null;
        UserData userData = UserData.getInstance();
        if (userData.getOrigin() == null) {
            errorMessage = ctx.getResources().getString(R.string.select_org_err);
        } else if (userData.getDestination() == null) {
            errorMessage = ctx.getResources().getString(R.string.select_dst_err);
        } else if (departureDate == 0) {
            errorMessage = ctx.getResources().getString(R.string.departure_date_error);
        } else if (returnDate == 0) {
            errorMessage = ctx.getResources().getString(R.string.return_date_error);
        } else if (userData.getAdult() == 0) {
            errorMessage = ctx.getResources().getString(R.string.select_pax_error);
        }

        return errorMessage;
    }


    // Moves full-capacity proposals to the end; proposals without a status name are dropped.
    public List<FlightProposal> reorderFullFlightProposal(Context context, List<FlightProposal>
            dataSource) {


        // Filling two buckets and appending them keeps the original relative order of proposals
        // within each group.
        List<FlightProposal> fullFlightProposalList = new ArrayList<>();
        List<FlightProposal> proposalList = new ArrayList<>();


        for (FlightProposal fp : dataSource) {
            // Only the first flight group's status decides the bucket, so every proposal must have
            // at least one flight group.
            FlightGroup flightGroup = fp.getFlightGroups().get(0);
            if (flightGroup.getStatusName() != null && !flightGroup
                    .getStatusName().equals("")) {

                // The status is compared with the full_capacity string resource from the given
                // context, so only an exact match with that text counts as full.
                if (flightGroup.getStatusName()
                        .equals(context.getString(R.string.full_capacity))) {
                    fullFlightProposalList.add(fp);
                } else {
                    proposalList.add(fp);

                }
            }

        }

        // The caller's list is cleared, refilled in place and returned as the same object; for
        // example [A available, B full, C no status, D available] becomes [A, D, B].
        dataSource.clear();
        dataSource.addAll(proposalList);
        dataSource.addAll(fullFlightProposalList);
        return dataSource;

    }

    public void setUpReturnFlightInfo(FlightRequest flightRequest, FlightProposal flightProposal) {
        // Store the return flight's pricing and total, then attach it to the picked booking request

        UserData userData = UserData.getInstance();
        userData.setBackPricings(flightProposal.getPricing());
        userData.setBackTotal(flightProposal.getTotal());

        FlightController.getOurInstance().setReturnFlight(flightProposal);

        UserData.getInstance().setBackPricings(flightProposal.getPricing());
        UserData.getInstance().setBackTotal(flightProposal.getTotal());


        // A PickedFlight must already be posted as a sticky event, because getStickyEvent returns
        // null otherwise and its request is read on the next line.
        PickedFlight pickedFlight = EventBus.getDefault().getStickyEvent(PickedFlight.class);


        setUpFlightDetails(pickedFlight.getRequest(), flightProposal, flightRequest);


    }

    /**
     * Builds transporter info from the first flight group, its first flight detail and the first
     * pricing entry. The route comes from the first origin-destination entry of flightRequest, so
     * all four lists must be non-empty. The info is set on the given request, and a new sticky
     * PickedFlight wrapping that request is posted, replacing the earlier sticky event of the same
     * class.
     */
    private void setUpFlightDetails(BookRequest request, FlightProposal flightProposal, FlightRequest flightRequest) {

        FlightGroup fg = flightProposal.getFlightGroups().get(0);
        FlightDetail fd = fg.getFlightDetails().get(0);
        TransporterPassengersInfo transporterPassengersInfo = new TransporterPassengersInfo(flightProposal.getPricing()
                .get(0).getTotal());
        TransporterInfo transporterInfo = new TransporterInfo();
        transporterInfo.setAircraftName(fd.getAircraft());
        transporterInfo.setAirlineCode(fg.getAirlineCode());
        transporterInfo.setOriginDestinationInformation(flightRequest
                .getOriginDestinationInformations().get(0));
        transporterInfo.setFlightClass(fg.getClass_());
        transporterInfo.setId(String.valueOf(fd.getId()));

        transporterPassengersInfo.setTransporterInfo(transporterInfo);
        request.setTransporterPassengersInfoes(transporterPassengersInfo);

        PickedFlight pickedFlight = new PickedFlight();
        pickedFlight.setRequest(request);
        EventBus.getDefault().postSticky(pickedFlight);

    }

    /**
     * Origin and destination codes are filled only when both airports are chosen; if either is
     * missing, the request goes back with neither set.
     */
    public FlightOffersRequest createDepartFlightOfferRequest() {
        FlightOffersRequest flightOffersRequest = new FlightOffersRequest();
        UserData userData = UserData.getInstance();
        if (userData.getOrigin() != null && userData.getDestination() != null) {
            flightOffersRequest.origin = userData.getOrigin().getCode();
            flightOffersRequest.destination = userData.getDestination().getCode();
        }
        return flightOffersRequest;
    }

    /**
     * The airports are swapped for the return leg: origin A and destination B in UserData give a
     * request from B to A.
     */
    public FlightOffersRequest createReturnFlightOfferRequest() {
        FlightOffersRequest flightOffersRequest = new FlightOffersRequest();
        UserData userData = UserData.getInstance();
        if (userData.getOrigin() != null && userData.getDestination() != null) {
            flightOffersRequest.origin = userData.getDestination().getCode();
            flightOffersRequest.destination = userData.getOrigin().getCode();
        }
        return flightOffersRequest;
    }

}
