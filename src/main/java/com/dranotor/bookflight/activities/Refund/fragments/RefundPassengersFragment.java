/*
 * Lists the passengers on a ticket and lets the user choose which of them to refund. onCreateView
 * wires an adapter into the view holder and fetches passengers for the ticket id from the
 * arguments, and the success callback fills the adapter. The adapter reports whether any passenger
 * is checked, which enables or disables Next. Next opens a confirmation dialog whose positive
 * button passes the checked passengers to the host activity. The view holder's back click reaches
 * the host as a previous-step request.
 */
package com.dranotor.bookflight.activities.Refund.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.Refund.Listeners.OnGetRefundPassengersListener;
import com.dranotor.bookflight.activities.Refund.ViewHolders.RefundPassengersFragment_ViewHolder;
import com.dranotor.bookflight.adapters.RefundPassengersAdapter;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Refund_Models.GetRefundPassengersResponse;
import com.dranotor.bookflight.models.Refund_Models.RefundPassengers;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

import java.util.List;

public class RefundPassengersFragment extends Fragment
        implements OnGetRefundPassengersListener, RefundPassengersAdapter.OnPassengersSelectedListener,
        RefundPassengersFragment_ViewHolder.OnGetPassengersViewsClickListener {

    public static final String TAG = RefundPassengersFragment.class.getName();

    private RefundPassengersFragment_ViewHolder viewHolder;
    /**
     * Arguments key for the ticket id, written by newInstance and read in onCreate.
     */
    private static final String USER_TICKET_ID = "userTicketId";
    private String userTicketId;
    /**
     * Host activity, set in onAttach and null after onDetach.
     */
    private OnRefundPassengersFragmentListener mListener;
    /**
     * Created with this fragment as its selection listener, so checking or unchecking passengers
     * calls onNoPassengerSelected or onAtLeastOnePassengerSelected.
     */
    private RefundPassengersAdapter adapter;
    private View rootView;


    public RefundPassengersFragment() {
        // Required empty public constructor
    }

    public static RefundPassengersFragment newInstance(String userTicketID) {
        // Console trace of fragment creation; onCreate prints a similar line.
        System.out.println("RefundPassengersFragment.newInstance");
        RefundPassengersFragment fragment = new RefundPassengersFragment();
        Bundle args = new Bundle();
        args.putString(USER_TICKET_ID, userTicketID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("RefundPassengersFragment.onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userTicketId = getArguments().getString(USER_TICKET_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_refund_passengers, container, false);
        viewHolder = new RefundPassengersFragment_ViewHolder(rootView);
        // The adapter is attached before the request goes out, so the success callback has a list
        // to fill.
        adapter = new RefundPassengersAdapter(getActivity(), this);
        viewHolder.setAdapter(adapter);
        getPassengers();
        return rootView;
    }

    /**
     * Shows the progress bar, sets the flight API path, then requests the passengers for
     * userTicketId with this fragment receiving the reply; it runs on every onCreateView.
     */
    private void getPassengers() {
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(getActivity());
        retrofitRequests.getRefundPassengers(userTicketId, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnRefundPassengersFragmentListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnRefundTicketsFragmentListener");
        }
        mListener = (OnRefundPassengersFragmentListener) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment for the view holder's clicks on every resume, since onDetach
        // clears the holder's listener; a null holder is rebuilt from rootView.
        if (viewHolder == null) {
            viewHolder = new RefundPassengersFragment_ViewHolder(rootView);
            viewHolder.setOnGetPassengersViewsClickListener(this);
        }
        else
            viewHolder.setOnGetPassengersViewsClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Clears the view holder's listener, so clicks after detach do not reach this fragment.
        if (viewHolder != null)
            viewHolder.setListenerNull();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnRefundPassengersFragmentListener {
        void onRefundPassengers(List<RefundPassengers> refundPassengers);
        void onRefundGetPassengersFormerStepClick();
    }

    @Override
    public void onGetRefundPassengersSuccess(GetRefundPassengersResponse getRefundPassengersResponse) {
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        // With an empty result the selection list and buttons stay hidden; with zero passengers
        // the screen ends with only the progress bar gone.
        if (getRefundPassengersResponse.getResultObject().size() > 0) {
            adapter.setRefundPassengerList(getRefundPassengersResponse.getResultObject());
            viewHolder.setSelectPassengersVisibilityStatus(View.VISIBLE);
            viewHolder.setButtonsLayoutVisibilityStatus(View.VISIBLE);
        }
    }

    @Override
    public void onGetRefundPassengersFailure() {
        // Failure hides only the progress bar, leaving the list and buttons hidden.
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
    }

    @Override
    public void onNoPassengerSelected() {
        // Driven by the adapter: when no passenger is checked, Next is disabled and shows the
        // disabled drawable.
        viewHolder.setNextButtonEnablingStatus(false,
                getActivity().getResources().getDrawable(R.drawable.ahead_button_disable));
    }

    @Override
    public void onAtLeastOnePassengerSelected() {
        viewHolder.setNextButtonEnablingStatus(true,
                getActivity().getResources().getDrawable(R.drawable.ahead_button_enable));
    }

    @Override
    public void onNextClicked() {
        // Asks for confirmation in a dialog before anything is sent to the host; answering No
        // leaves the current selection unchanged.
        final AppCompatDialog appCompatDialog = new AppCompatDialog(getActivity());
        appCompatDialog.setContentView(R.layout.refund_confirmation_dialog);

        Button yes = (Button) appCompatDialog.findViewById(R.id.refund_positive_button);
        yes.setTypeface(Utils.getFont(getActivity()));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the passengers that are checked when Yes is pressed, then closes the
                // dialog.
                mListener.onRefundPassengers(adapter.getCheckedPassengers());
                appCompatDialog.dismiss();
            }
        });

        Button no = (Button) appCompatDialog.findViewById(R.id.refund_negative_button);
        no.setTypeface(Utils.getFont(getActivity()));
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCompatDialog.dismiss();
            }
        });

        appCompatDialog.show();
    }

    @Override
    public void onFormerClicked() {
        // Asks the host to go back to the previous refund step.
        mListener.onRefundGetPassengersFormerStepClick();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
