/*
 * Keeps flight offers for the outbound and return legs in two lists and publishes one of them
 * through a LiveData, chosen by the depart-date flag. getFlightOffers(request) clears both lists,
 * publishes the empty outbound list and passes the request to a lazily created
 * FlightOffersProvider, which reports back through the listener methods here. On success, the
 * result goes into the outbound or return list by comparing its route with the origin and
 * destination held in UserData. The route keys are also recorded for
 * isRequestedFlightOfferAlreadyExisting. The same two list objects are always handed to the
 * LiveData, so observers see later clear and addAll calls on them.
 */
package com.dranotor.bookflight.controller.flightoffers;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.calendar.FlightOffer;
import com.dranotor.bookflight.models.calendar.FlightOffersRequest;
import com.dranotor.bookflight.models.calendar.FlightOffersResultObject;

import java.util.ArrayList;
import java.util.List;

public class FlightOfferViewModel extends AndroidViewModel implements FlightOffersProvider.FlightOffersListener {
    private final String TAG = "FlightOfferViewModel";
    /**
     * Observers receive departFlightOffers or returnFlightOffers itself, never a copy.
     */
    private MutableLiveData<List<FlightOffer>> flightOffersData;
    private Context context;
    private FlightOffersProvider flightOffersProvider;

    private List<FlightOffer> departFlightOffers;
    private List<FlightOffer> returnFlightOffers;

    /**
     * Route keys, each an origin code followed by a destination code, rebuilt on each successful
     * response; the no-argument getFlightOffers() returns this list.
     */
    private List<String> flightOffersList;

    /**
     * Starts true, so the first result published after a success is the outbound list unless the
     * caller changes the flag.
     */
    private boolean isDepartDateSelected = true;

    public FlightOfferViewModel(@NonNull Application application) {
        super(application);
        departFlightOffers = new ArrayList<>();
        returnFlightOffers = new ArrayList<>();
        flightOffersList = new ArrayList<>();
        context = application;
        flightOffersData = new MutableLiveData<>();
    }

    public boolean isDepartDateSelected() {
        return isDepartDateSelected;
    }

    public void setDepartDateSelected(boolean departDateSelected) {
        isDepartDateSelected = departDateSelected;
    }

    /**
     * Creates the provider only once and registers this view model as its listener, so repeated
     * requests reuse the same provider.
     */
    private void refreshFlightOfferProvider() {
        if (flightOffersProvider == null) {
            flightOffersProvider = new FlightOffersProvider();
            flightOffersProvider.setFlightOffersListener(this);
        }
    }

    public synchronized void getFlightOffers(FlightOffersRequest flightOffersRequest) {
        refreshFlightOfferProvider();

        // Both legs are cleared, so a new request discards any return offers kept from the
        // previous search; observers see an empty list until a success callback fills one.
        departFlightOffers.clear();
        returnFlightOffers.clear();
        flightOffersData.setValue(departFlightOffers);

        flightOffersProvider.FlightOffersAction(context, flightOffersRequest);
    }

    @Override
    public void onFlightOffersSuccess(FlightOffersResultObject flightOffersResultObject) {
        Log.d(TAG, "onFlightOffersSuccess: ");
        UserData userData = UserData.getInstance();
        // Example: origin code AAA and destination code BBB give origin_dest AAABBB and
        // dest_origin BBBAAA.
        String origin_dest = userData.getOrigin().getCode() + userData.getDestination().getCode();
        String dest_origin = userData.getDestination().getCode() + userData.getOrigin().getCode();

        // Both directions are stored whichever one this response matches, so after one success
        // either route order counts as already existing.
        flightOffersList.clear();
        flightOffersList.add(dest_origin);
        flightOffersList.add(origin_dest);

        String responseOriginDestination = flightOffersResultObject.getOrigin() + flightOffersResultObject.getDestination();
        // Any response whose route is not exactly origin plus destination, including one for an
        // unrelated route, fills the return list.
        if (origin_dest.equals(responseOriginDestination)) {
            departFlightOffers.clear();
            departFlightOffers.addAll(flightOffersResultObject.getFlightOffers());
        } else {
            returnFlightOffers.clear();
            returnFlightOffers.addAll(flightOffersResultObject.getFlightOffers());
        }

        // Publishes the list for the currently selected leg, which may not be the one just filled.
        postFlightOffers();
    }

    private void postFlightOffers() {
        if (isDepartDateSelected())
            postDepartFlightOffers();
        else
            postReturnFlightOffers();
    }

    public void postDepartFlightOffers() {
        flightOffersData.setValue(departFlightOffers);
    }

    public void postReturnFlightOffers() {
        flightOffersData.setValue(returnFlightOffers);
    }


    /**
     * Failures only log, so the LiveData keeps the empty list set by getFlightOffers(request).
     */
    @Override
    public void onFlightOffersFailed(String error) {
        Log.d(TAG, "onFlightOffersFailed: ");
    }

    @Override
    public void onFlightOffersServerError() {
        Log.d(TAG, "onFlightOffersServerError: ");
    }

    public MutableLiveData<List<FlightOffer>> getFlightOffersData() {
        return flightOffersData;
    }

    public List<String> getFlightOffers() {
        return flightOffersList;
    }

    /**
     * Builds the key from the current UserData origin and destination and looks it up among the
     * keys from the last success; returns false before any success.
     */
    public boolean isRequestedFlightOfferAlreadyExisting() {
        boolean isAlreadyExisting = false;
        UserData userData = UserData.getInstance();
        String requestedFlightOffer = userData.getOrigin().getCode() + userData.getDestination().getCode();
        for (String s : getFlightOffers()) {
            if (s.equals(requestedFlightOffer)) {
                isAlreadyExisting = true;
                break;
            }
        }
        return isAlreadyExisting;
    }

    /**
     * Exchanges the contents, not the list objects, so the LiveData still holds one of these same
     * lists; nothing is published, so callers must call postDepartFlightOffers or
     * postReturnFlightOffers to notify observers.
     */
    public void swapDepartAndReturnFlightOffers() {
        List<FlightOffer> tempFlightOffers = new ArrayList<>();
        tempFlightOffers.addAll(departFlightOffers);
        departFlightOffers.clear();
        departFlightOffers.addAll(returnFlightOffers);
        returnFlightOffers.clear();
        returnFlightOffers.addAll(tempFlightOffers);
    }
}
