/*
 * Shows the details of an issued ticket. onCreate reads the booking from the arguments as a
 * Serializable under the key "flight". Once the layout is inflated, setTicket fills in the
 * passenger, fare and booking fields. Passenger data arrives as a Gson map, and an embedded JSON
 * string in it is parsed a second time into a TicketDetail.
 */
package com.dranotor.bookflight.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.pnr.ResultObjectIssue;
import com.dranotor.bookflight.models.pnr.TicketDetail;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

public class AfterPaymentDetailFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ResultObjectIssue flight;
    private String mParam2;
    private View rootView;

    public AfterPaymentDetailFragment() {
    }

    public static AfterPaymentDetailFragment newInstance(String param1, String param2) {
        AfterPaymentDetailFragment fragment = new AfterPaymentDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When the key is absent, flight stays null and setTicket returns without touching the
            // views.
            flight=(ResultObjectIssue)getArguments().getSerializable("flight");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_after_payment_detail, container, false);
        // This must follow inflation because setTicket looks up every view on rootView.
        setTicket(flight);
        return rootView;
    }

    private void setTicket(ResultObjectIssue flight) {
        if (flight == null) {
            return;
        }
        // Any failure in this block is printed and skipped, so the reference number, status and
        // total below are still shown; examples are an empty passenger list, a missing key, or a
        // dateOfBirth shorter than ten characters.
        try {

            // Only the first passenger is shown; its entry is a Gson LinkedTreeMap, and its
            // ticketDetailJsonData value is a JSON string decoded into TicketDetail on the next
            // line.
            LinkedTreeMap<String, String> hashMap = (LinkedTreeMap) flight.getUserTicketPassengers().get(0);
            TicketDetail ticketDetail = new Gson().fromJson(hashMap.get("ticketDetailJsonData"), TicketDetail.class);
            ((TextView) rootView.findViewById(R.id.birth_date)).setText(hashMap.get("dateOfBirth").substring(0, 10));
            ((TextView) rootView.findViewById(R.id.passenger_name)).setText(hashMap.get("persianName") + " " + hashMap.get("persianLastName"));
            ((TextView) rootView.findViewById(R.id.airline)).setText(ticketDetail.getAirlineCode());
            ((TextView) rootView.findViewById(R.id.date_price)).setText(Double.toString(ticketDetail.getFare()));
            ((TextView) rootView.findViewById(R.id.flight_number)).setText(ticketDetail.getTicketNumber());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        ((TextView) rootView.findViewById(R.id.pnr)).setText(flight.getOperatorReferenceNumber());
        ((TextView) rootView.findViewById(R.id.status)).setText(String.valueOf(flight.getTicketStatusId()));
        ((TextView) rootView.findViewById(R.id.total)).setText(String.valueOf(flight.getTotalPrice()));

    }

}
