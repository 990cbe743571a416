package com.dranotor.bookflight;

import android.content.Context;

import com.dranotor.bookflight.controller.FlightListProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.Origin;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.time.LocalDate;

/** Test helper: trips as the search form records them, searched through the app's FlightListProvider. */
public final class Trips {
    private Trips() {
    }

    public static PersianCalendar day(LocalDate date) {
        PersianCalendar calendar = new PersianCalendar();
        calendar.set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        return calendar;
    }

    /** One leg of a multi-destination trip, as the multi-destination form fills it. */
    public static OriginDestinationInformation leg(String from, String to, LocalDate date) {
        OriginDestinationInformation leg = new OriginDestinationInformation();
        leg.setOrigin(new Origin());
        leg.getOrigin().setLocationCode(from);
        leg.getOrigin().setLocationName(from);
        leg.setDestination(new Origin());
        leg.getDestination().setLocationCode(to);
        leg.getDestination().setLocationName(to);
        leg.setDepartureDateTime(date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth() + "T00:00:00");
        leg.setDeparturePersianCalendar(day(date));
        return leg;
    }

    /**
     * The answer for UserData's trip: leg 1, or 2 for a domestic return; a multi-destination
     * trip (type 3) sends all its legs. Any answer but a list fails the test.
     */
    public static Searches search(Context context, int leg) {
        FlightRequest request = new FlightRequest();
        request.setFlightSearchClassType(Constants.FILTER_SEARCH_CLASS_TYPE);
        return search(context, request, leg);
    }

    /** The same, filling the given request as the app sends it. */
    public static Searches search(Context context, FlightRequest request, int leg) {
        Searches[] answer = new Searches[1];
        new FlightListProvider().setListener(new FlightListProvider.FlightListListener() {
            @Override
            public void onListHasError(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onFlightServerError() {
                throw new AssertionError("server error");
            }

            @Override
            public void onFlightsNotReceived() {
                throw new AssertionError("not received");
            }

            @Override
            public void onListSuccess(Searches searches) {
                answer[0] = searches;
            }
        });
        if (UserData.getInstance().getTripType() == 3)
            new FlightListProvider().multiDestinationFlightRequestAction(context, request);
        else
            new FlightListProvider().FlightListAction(context, request, leg);
        Screens.waitFor("the search answer", () -> answer[0] != null);
        return answer[0];
    }
}
