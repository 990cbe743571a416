/*
 * Builds a flight search request from the values held in the UserData singleton and the stored
 * reservation type, then hands it to RetrofitRequests to send on the api/flight/ path. One static
 * listener is shared by every FlightListProvider instance, so a screen registers it with
 * setListener and other code can read it back through a fresh instance to deliver results.
 * FlightListAction covers one-leg and two-leg searches, choosing dates and endpoints from isRaft
 * and the reservation type, while multiDestinationFlightRequestAction sends the legs already
 * stored in UserData.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.Origin;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.PassengerTypeQuantity;
import com.dranotor.bookflight.models.TravelerInfoSummary;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * This action class is for retrieving the flight list.
 *
 */
public class FlightListProvider {
    /**
     * Static, so setting it through any instance replaces the listener seen by all instances; it
     * stays null until setListener is called.
     */
    private static FlightListListener listener = null;

    public void setListener(FlightListListener listener) {
        FlightListProvider.listener = listener;
    }

    public FlightListListener getListener() {
        return listener;
    }


    /**
     * When the reservation type is 1, isRaft picks the leg: 1 searches origin to destination on
     * the departure date, and 2 searches destination back to origin on the return date. For type
     * 2, isRaft is ignored, the outbound leg is always built, and a return leg is added when the
     * trip is marked rounded. Any other combination, such as isRaft 0 with type 1, leaves origin,
     * destination and the converted date unset.
     */
    public void FlightListAction(Context context, final FlightRequest flightRequest, int isRaft){

        // Both calls run before the request is built and sent, so the search below goes out on the
        // api/flight/ path.
        ApiClient.CancelAll();
        ApiClient.changeUrl("api/flight/");

        UserData userData = UserData.getInstance();
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        // Returned as an Integer and compared with == against int literals below, so a null value
        // would throw a NullPointerException on unboxing.
        Integer typeFlight = sharedPrefManager.getReservationType();

        /**Getting number of passengers from User-data**/
        List<PassengerTypeQuantity> quantities = new ArrayList<>();

        // Codes 1, 2 and 3 tag the adult, child and infant counts, and all three entries are added
        // even when a count is zero.
        PassengerTypeQuantity passengerTypeQuantityAdult = new PassengerTypeQuantity();
        passengerTypeQuantityAdult.setCode(1);
        passengerTypeQuantityAdult.setQuantity(userData.getAdult());
        quantities.add(passengerTypeQuantityAdult);

        PassengerTypeQuantity passengerTypeQuantityChild = new PassengerTypeQuantity();
        passengerTypeQuantityChild.setCode(2);
        passengerTypeQuantityChild.setQuantity(userData.getChild());
        quantities.add(passengerTypeQuantityChild);

        PassengerTypeQuantity passengerTypeQuantityInfant = new PassengerTypeQuantity();
        passengerTypeQuantityInfant.setCode(3);
        passengerTypeQuantityInfant.setQuantity(userData.getInfant());
        quantities.add(passengerTypeQuantityInfant);

        Roozh roozh = new Roozh();
        Origin origin = new Origin();
        Origin destination = new Origin();


        if(isRaft == 1 && typeFlight == 1){
            // The Persian month is incremented before conversion, so a stored month of 0 is passed
            // as 1; the Gregorian parts are read back from roozh when the date string is built.
            roozh.PersianToGregorian(userData.getDepartureDate().getPersianYear(),
                    userData.getDepartureDate().getPersianMonth() + 1,userData.getDepartureDate().getPersianDay());

            origin.setLocationCode(userData.getOrigin().getCode());
            origin.setIsMultiEndPoint(userData.getOrigin().isMultiEndPoint());

            destination.setLocationCode(userData.getDestination().getCode());
            destination.setIsMultiEndPoint(userData.getDestination().isMultiEndPoint());
        }

        if (isRaft == 2 && typeFlight == 1){
            roozh.PersianToGregorian(userData.getReturnDate().getPersianYear(),
                    userData.getReturnDate().getPersianMonth() + 1,userData.getReturnDate().getPersianDay());

            // On the return leg the stored origin and destination swap roles, so a saved trip from
            // A to B searches B to A.
            origin.setLocationCode(userData.getDestination().getCode());
            origin.setIsMultiEndPoint(userData.getDestination().isMultiEndPoint());

            destination.setLocationCode(userData.getOrigin().getCode());
            destination.setIsMultiEndPoint(userData.getOrigin().isMultiEndPoint());
        }

        if (typeFlight == 2){
            roozh.PersianToGregorian(userData.getDepartureDate().getPersianYear(),
                    userData.getDepartureDate().getPersianMonth() + 1,userData.getDepartureDate().getPersianDay());

            origin.setLocationCode(userData.getOrigin().getCode());
            origin.setIsMultiEndPoint(userData.getOrigin().isMultiEndPoint());

            destination.setLocationCode(userData.getDestination().getCode());
            destination.setIsMultiEndPoint(userData.getDestination().isMultiEndPoint());
        }


        OriginDestinationInformation originDestinationInformation = new OriginDestinationInformation();
        originDestinationInformation.setDestination(destination);
        originDestinationInformation.setOrigin(origin);
        // The parts are joined with '-' and a midnight time, and no padding is added here; year
        // 2020, month 3, day 5 gives 2020-3-5T00:00:00 if the getters return plain numbers. This
        // must run before the return-leg conversion below, which overwrites the values in the same
        // roozh object.
        originDestinationInformation.setDepartureDateTime(roozh.getYear() + "-" + roozh.getMonth() + "-" + roozh.getDay() + "T00:00:00");

        List<OriginDestinationInformation> originDestinationInformations = new ArrayList<>();
        originDestinationInformations.add(originDestinationInformation);

        TravelerInfoSummary travelerInfoSummary = new TravelerInfoSummary();
        travelerInfoSummary.setPassengerTypeQuantities(quantities);

        // For type 2, a rounded trip adds a second leg to the same request, reusing the same
        // Origin objects with their roles swapped and the return date.
        if (typeFlight == 2){
            if (userData.isRounded()){
                OriginDestinationInformation originDestinationInformationBargashtKhareji = new OriginDestinationInformation();
                originDestinationInformationBargashtKhareji.setDestination(origin);
                originDestinationInformationBargashtKhareji.setOrigin(destination);
                roozh.PersianToGregorian(userData.getReturnDate().getPersianYear(),
                        userData.getReturnDate().getPersianMonth() + 1,userData.getReturnDate().getPersianDay());
                originDestinationInformationBargashtKhareji.setDepartureDateTime(roozh.getYear() + "-" + roozh.getMonth() + "-" + roozh.getDay() + "T00:00:00");
                originDestinationInformations.add(originDestinationInformationBargashtKhareji);
            }
        }
            flightRequest.setAdultCount(userData.getAdult());
            flightRequest.setOriginDestinationInformations(originDestinationInformations);
            flightRequest.setTravelerInfoSummary(travelerInfoSummary);
            // The reservation type is read again from a new SharedPrefManager instead of reusing
            // typeFlight.
            flightRequest.setReservationType(new SharedPrefManager(context).getReservationType());
            RetrofitRequests.getInstance(context).FlightListProcedure(flightRequest);

    }

    /**
     * Sends the leg list from UserData unchanged, with trip type 3 and reservation type fixed at
     * 2; passenger counts are built the same way as in FlightListAction.
     */
    public void multiDestinationFlightRequestAction(Context context, final FlightRequest flightRequest){

        ApiClient.CancelAll();
        ApiClient.changeUrl("api/flight/");

        UserData userData = UserData.getInstance();

        flightRequest.setTripType(3);

        /**Getting number of passengers from User-data**/
        List<PassengerTypeQuantity> quantities = new ArrayList<>();

        PassengerTypeQuantity passengerTypeQuantityAdult = new PassengerTypeQuantity();
        passengerTypeQuantityAdult.setCode(1);
        passengerTypeQuantityAdult.setQuantity(userData.getAdult());
        quantities.add(passengerTypeQuantityAdult);

        PassengerTypeQuantity passengerTypeQuantityChild = new PassengerTypeQuantity();
        passengerTypeQuantityChild.setCode(2);
        passengerTypeQuantityChild.setQuantity(userData.getChild());
        quantities.add(passengerTypeQuantityChild);

        PassengerTypeQuantity passengerTypeQuantityInfant = new PassengerTypeQuantity();
        passengerTypeQuantityInfant.setCode(3);
        passengerTypeQuantityInfant.setQuantity(userData.getInfant());
        quantities.add(passengerTypeQuantityInfant);


        TravelerInfoSummary travelerInfoSummary = new TravelerInfoSummary();
        travelerInfoSummary.setPassengerTypeQuantities(quantities);

        flightRequest.setAdultCount(userData.getAdult());
        flightRequest.setOriginDestinationInformations(userData.getOriginDestinationInformationList());
        flightRequest.setTravelerInfoSummary(travelerInfoSummary);
        flightRequest.setReservationType(2);
        RetrofitRequests.getInstance(context).FlightListProcedure(flightRequest);

    }


    /**
     * Delegates to RetrofitRequests.cancelFlight and leaves the registered listener as it is.
     */
    public void cancelGetFlights(Context context){
        RetrofitRequests.getInstance(context).cancelFlight();
    }

    /**
     * Callbacks for the outcome of a flight search: an error message, a server error, no flights
     * received, or the parsed Searches result.
     */
    public interface FlightListListener {

        void onListHasError(String error);

        void onFlightServerError();

        void onFlightsNotReceived();

        void onListSuccess(Searches searches);
    }
}
