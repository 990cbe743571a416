/*
 * Shows the flight search results for a departure date and lets the user sort them, filter them,
 * step a day forward or back, and pick one to book. onCreateView builds a FlightRequest from the
 * passenger counts in UserData and calls search(), which shows a loading view and sends the
 * request through FlightListProvider. The result callbacks then swap the loading view for the
 * list, an empty message or an error panel. Filter and sort callbacks go to the current
 * ForeignFlightAdapter, and the hosting activity, reached through mListener, handles navigation
 * and the filter screen. Picking a flight stores the chosen pricing and flights, then posts a
 * sticky PickedFlight event.
 */
package com.dranotor.bookflight.activities.DepartFlight.fragments;

import adapters.ForeignFlightAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterAirlinesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.ViewHolders.AvailableFragment_VH;
import com.dranotor.bookflight.activities.MultiDestinationFlightDetailActivity;
import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.controller.FlightListProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.TransporterInfo;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Pricing;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class AvailableForeignFragment extends Fragment implements AvailableFragment_VH.OnDepartAvailableViewHolderClickListener
        , FlightListProvider.FlightListListener, ForeignFlightAdapter.FlightChooseListener,
        FilterFragment.OnFilterFragmentInteractionListener, FilterAirlinesAdapter.OnAirlinesSelectedListener,
        FailedResponse_VH.OnFailedResponseClickListener {
    public static final String TAG = AvailableForeignFragment.class.getSimpleName();
    public static final String TAG_RETURN = AvailableForeignFragment.class.getSimpleName() + "RETURN";
    /**
     * Sort dialog labels; filled on each search() call, so onSortClicked relies on a search having
     * run first.
     */
    String[] dialogItems;
    /**
     * The host activity, set in onAttach and cleared in onDetach; every call through it assumes
     * the fragment is attached.
     */
    private OnAvailableFragmentInteractionListener mListener;
    private FlightListProvider provider = null;
    private ForeignFlightAdapter flightAdapter = null;
    private AvailableFragment_VH viewHolder;
    private FailedResponse_VH failedResponseVh;
    /**
     * This fragment's own copy of the last successful result; onFilterClicked reads it to build
     * the airline list, while sorting and filtering act on the adapter.
     */
    private List<FlightProposal> flightProposals = new ArrayList<>();
    private int maxPrice;
    private int minPrice;
    private UserData userData;
    private SimpleDateFormat df;
    private PersianCalendar now;
    final boolean[] showOnlyAvailableFlights = {true};
    private FlightRequest flightRequest = null;
    /**
     * Stays 0 here; it is passed as is to the view holder and to the one-way search call.
     */
    private int typeRaftOrBargasht = 0;

    public AvailableForeignFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment AvailableForeignFragment.
     */
    public static AvailableForeignFragment newInstance() {
        AvailableForeignFragment fragment = new AvailableForeignFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this fragment as the current one in shared static state; onHiddenChanged writes
        // the same value when the fragment is shown again.
        Constants.filter_or_available_fragment = TAG;
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_available, container, false);

        // All view changes in this class go through this holder, so it must exist before search()
        // runs below.
        viewHolder = new AvailableFragment_VH(view, typeRaftOrBargasht);
        if (BuildConfig.FLAVOR.equals("saatraap")) {
            viewHolder.setNavButtonGoneForSaatraap();
        }
        failedResponseVh = new FailedResponse_VH(view);
        failedResponseVh.setOnFailedResponseClickListener(this);
        userData = UserData.getInstance();
        viewHolder.setOnDepartAvailableViewHolderClickListener(this);

        Roozh roozh = new Roozh();
        // The Persian month getter is treated as zero-based, so 1 is added before conversion;
        // onPrevDayClicked does the same.
        roozh.PersianToGregorian(userData.getDepartureDate().getPersianYear(), (userData.getDepartureDate().getPersianMonth()) + 1, userData.getDepartureDate().getPersianDay());

        df = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);

        // Builds the converted date with zero-padded month and day (month 3 becomes "03") so the
        // text lines up with the "yyyy/MM/dd" pattern of df and can be compared as a string with
        // today's date.
        String strDate = roozh.getYear() + "/" + String.format(Locale.ENGLISH, "%02d", roozh.getMonth()) + "/" + String.format(Locale.ENGLISH, "%02d", roozh.getDay());
        // A departure date of today has no earlier day to search, so the previous-day button
        // starts disabled.
        if (strDate.equals(df.format(new Date()))) {
            viewHolder.setPrevDayEnabled(false);
        }
        // The request holds only passenger counts and class type here; the date and route are not
        // set in this method.
        flightRequest = new FlightRequest();
        flightRequest.setInfantCount(userData.getInfant());
        flightRequest.setChildCount(userData.getChild());
        flightRequest.setAdultCount(userData.getAdult());
        flightRequest.setFlightSearchClassType(Constants.FILTER_SEARCH_CLASS_TYPE);
        provider = new FlightListProvider();
        // The provider is given this fragment as its listener before the first search, so the
        // first answer has somewhere to go.
        provider.setListener(this);
        search();
        return view;
    }

    /**
     * Starts a new search with the current flightRequest: shows a loading view, hides the footer
     * and header, then sends the request. It is called on first load, on day changes and on retry.
     */
    private void search() {
        dialogItems = getResources().getStringArray(R.array.availableForeignFlightsDialogItems);
        // Three flavors use their own loading layouts in place of the plain progress bar;
        // flavoursSpecificVisibilityHandler hides them again once an answer arrives.
        if (BuildConfig.FLAVOR.equals("saatraap")) {
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.bindSaatraapLoadingLayout(View.VISIBLE);
        } else if (BuildConfig.FLAVOR.equals("azarbelit")) {
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.bindAzarBelitLoadingLayout(View.VISIBLE);
        } else if (BuildConfig.FLAVOR.equals("baahamro")) {
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.bindBaahamroLoadingLayout(View.VISIBLE);
        } else {
            viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);

        }
        viewHolder.setFooterVisibilityStatus(View.GONE);
        viewHolder.setAzarBelitHeaderVS(View.GONE);
        // Trip type 3 sends a multi-destination request; every other trip type sends the normal
        // list request with typeRaftOrBargasht.
        if (UserData.getInstance().getTripType() == 3) {
            provider.multiDestinationFlightRequestAction(getActivity(), flightRequest);
        } else {
            provider.FlightListAction(getActivity(), flightRequest, typeRaftOrBargasht);
        }
    }

    /**
     * Applies per-flavor view tweaks once an answer has arrived, whether success, empty or error;
     * for the flavors with a custom loading layout this is what takes that layout down.
     */
    private void flavoursSpecificVisibilityHandler() {
        if (BuildConfig.FLAVOR.equals("arzanbelit")) {
            viewHolder.setBannerVisibility(View.GONE);
        }
        if (BuildConfig.FLAVOR.equals("captan")) {
            viewHolder.setAdMottoVisibilityStatus(View.GONE);
        }
        if (BuildConfig.FLAVOR.equals("faroustour")) {
            viewHolder.setFarousTextVisibilityStatus(View.GONE);
        }
        if (BuildConfig.FLAVOR.equals("saatraap")) {
            viewHolder.bindSaatraapLoadingLayout(View.GONE);
        }
        if (BuildConfig.FLAVOR.equals("azarbelit")) {
            viewHolder.bindAzarBelitLoadingLayout(View.GONE);
            viewHolder.setAzarBelitHeaderVS(View.VISIBLE);
        }
        if (BuildConfig.FLAVOR.equals("baahamro")) {
            viewHolder.bindBaahamroLoadingLayout(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interaction interface; any other host makes attaching fail
        // at once.
        if (context instanceof OnAvailableFragmentInteractionListener) {
            mListener = (OnAvailableFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAvailableFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Cancels any search still running so its answer is not delivered to a detached fragment.
        if (provider != null) {
            provider.cancelGetFlights(getActivity());
        }

    }

    /**
     * Builds the list of distinct airline codes, taken from the first flight group of each
     * proposal, and passes it with the price bounds to the host, which opens the filter screen.
     */
    @Override
    public void onFilterClicked() {
        System.out.println("AvailableForeignFragment.onFilterClicked");
        boolean isExisted = false;
        List<FilterAirlineRow> filterAirlineRowList = new ArrayList<>();
        // Example: proposals with codes A, B, A give rows A and B; the third finds A in the list,
        // sets isExisted, skips the add, and resets the flag for the next proposal.
        for (FlightProposal availableFlight : flightProposals) {
            FilterAirlineRow filterAirlineRow = new FilterAirlineRow();
            // Proposals whose first group or airline code is null are left out, so no row has a
            // null code for the equals check below.
            if (availableFlight.getFlightGroups().get(0)
                    != null && availableFlight.getFlightGroups().get(0).getAirlineCode() != null) {
                if (filterAirlineRowList.size() == 0) {
                    filterAirlineRow.setAirlineCode(availableFlight.getFlightGroups().get(0).getAirlineCode());
                    filterAirlineRowList.add(filterAirlineRow);
                } else {
                    for (FilterAirlineRow airlineRow : filterAirlineRowList) {
                        if (airlineRow.getAirlineCode().equals(availableFlight.getFlightGroups().get(0).getAirlineCode())) {
                            isExisted = true;
                            break;
                        }
                    }
                    if (!isExisted) {
                        if (availableFlight.getFlightGroups().get(0)
                                != null) {
                            if (availableFlight.getFlightGroups().get(0).getAirlineCode() != null) {
                                filterAirlineRow.setAirlineCode(availableFlight.getFlightGroups().get(0).getAirlineCode());
                            }
                            filterAirlineRowList.add(filterAirlineRow);
                        }
                    } else {
                        isExisted = false;
                    }
                }
            }

        }
        // With no loaded proposals the list is empty but the call is still made.
        mListener.onFilterCLicked(filterAirlineRowList, minPrice, maxPrice);
    }

    //Sort based on
    @Override
    public void onSortClicked() {
        // Labels come from dialogItems; the item whose text matches the cancel string is drawn
        // gray and the rest in the main color, all centered in the app font.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, dialogItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTypeface(Utils.getFont(getActivity()));
                if (view.getText().equals(getString(R.string.cancel))) {
                    view.setTextColor(parent.getResources().getColor(R.color.gray));
                } else {
                    view.setTextColor(parent.getResources().getColor(R.color.main_color));
                }
                view.setGravity(Gravity.CENTER);
                return view;

            }
        };

        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.available_flights_dialog, false)
                .show();
        final ListView listView = (ListView) dialog.getCustomView().findViewById(R.id.custom_list);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Positions 0 to 2 choose the sort: shortest flight time, departure time, then
                // cost. Any other position, such as a cancel item, only closes the dialog.
                switch (position) {
                    case 0:
                        flightAdapter.sortOnShortestFlightTime();
                        break;
                    case 1:
                        flightAdapter.sortOnTime();
                        break;
                    case 2:
                        flightAdapter.sortOnCost();
                        break;
                }
                listView.setAdapter(adapter);
            }
        });


        listView.setAdapter(adapter);
    }

    private List<FlightProposal> reorderOnlyAvaialableFlights(List<FlightProposal> flightProposals) {
        List<FlightProposal> flightProposals1 = new ArrayList<>();
        Iterator<FlightProposal> iterator = flightProposals.iterator();
        while (iterator.hasNext()) {
            final FlightProposal flightProposal = iterator.next();
            if (flightProposal.getFlightGroups().get(0).getStatusName()
                    .equals(getResources().getString(R.string.full_capacity))) {
                iterator.remove();
            }
        }

        return flightProposals1;

    }

    /**
     * Moves the departure date one day forward and searches again: the list and footer are hidden
     * behind the progress bar, and the host is asked to drop the filter screen, since its choices
     * belong to the old result.
     */
    @Override
    public void onNextDayClicked() {
        if (BuildConfig.FLAVOR.equals("arzanbelit")) {
            viewHolder.setBannerVisibility(View.VISIBLE);
        }
        // Recreated here so df is set before onPrevDayClicked formats with it; onCreateView also
        // sets it.
        df = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        viewHolder.setAvailableListVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        now = UserData.getInstance().getDepartureDate();
        // The day is added to the calendar object returned by UserData, and that object is then
        // written back to UserData.
        now.addPersianDate(Calendar.DAY_OF_MONTH, 1);

        userData.setDepartureDate(now);
        viewHolder.setToolbarSubtitleText(Utils.getDepartDateLong());
        viewHolder.setNotAvailableFlightVisibilitystatus(View.GONE);
        search();
        // Any later day has an earlier day to return to, so the previous-day button is enabled
        // again.
        viewHolder.setPrevDayEnabled(true);
        mListener.onRemoveFilterFragment();
    }

    /**
     * Moves the departure date one day back and searches again, in the same way as
     * onNextDayClicked.
     */
    @Override
    public void onPrevDayClicked() {
        if (BuildConfig.FLAVOR.equals("arzanbelit")) {
            viewHolder.setBannerVisibility(View.VISIBLE);
        }
        viewHolder.setAvailableListVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        viewHolder.setNotAvailableFlightVisibilitystatus(View.GONE);

        PersianCalendar now = UserData.getInstance().getDepartureDate();
        now.addPersianDate(Calendar.DAY_OF_MONTH, -1);
        userData.setDepartureDate(now);
        viewHolder.setToolbarSubtitleText(Utils.getDepartDateLong());
        search();
        // After stepping back, if the new date is today the button is disabled, which keeps the
        // user from searching a past day. The month gets 1 added, as in onCreateView, before
        // conversion.
        if (df.format(Utils.convertShamsiDateTimeToMildaiDateTime(now.getPersianYear() + "/"
                + (now.getPersianMonth() + 1) + "/" + now.getPersianDay())).equals(df.format(new Date()))) {
            viewHolder.setPrevDayEnabled(false);
        }
        mListener.onRemoveFilterFragment();
    }

    @Override
    public void onMultiDestDetailsClicked() {
        // Opens the multi-destination detail screen; no data is put in the intent.
        Intent intent1 = new Intent(getActivity(), MultiDestinationFlightDetailActivity.class);
        startActivity(intent1);
    }

    @Override
    public void onCloseClicked() {
        mListener.onCloseAvailableFragment();
    }

    @Override
    public void onFilterButtonClicked() {
        Log.d(TAG, "onFilterButtonClicked ");
    }

    /**
     * Opens a fixed web page in whatever app handles ACTION_VIEW.
     */
    @Override
    public void onOpenArzaneBelitBanner() {
        Log.d(TAG, "onOpenArzaneBelitBanner ");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://blog.agency.example/landingpage/"));
        startActivity(intent);
    }

    /**
     * A result with at least one proposal fills the list. A null result, null proposal list or
     * empty list shows the no-flights message and hides sort and filter.
     */
    @Override
    public void onListSuccess(Searches searches) {
        System.out.println("AvailableForeignFragment.onListSuccess");

        if (searches != null && searches.getFlightProposals() != null && searches.getFlightProposals().size() > 0) {
            successVisibilityHandler();
            // Replaces, never appends, the copy used by onFilterClicked, so it always matches the
            // latest search.
            this.flightProposals.clear();
            this.flightProposals.addAll(searches.getFlightProposals());
            // A new adapter is made for each successful search, so any sort or filter set on the
            // old one is gone.
            flightAdapter = new ForeignFlightAdapter(getActivity(), searches.getFlightProposals());
            flightAdapter.setListener(this);
            viewHolder.setRecyclerViewAnimation(true);
            viewHolder.setAvailableAdapter(flightAdapter);
            // New results always start sorted by shortest flight time, the same as the first item
            // in the sort dialog.
            flightAdapter.sortOnShortestFlightTime();

        } else {
            flavoursSpecificVisibilityHandler();
            viewHolder.setNotAvailableFlightVisibilitystatus(View.VISIBLE);

            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            // One flavor shows its own header in place of the footer when there are no flights.
            if (BuildConfig.FLAVOR.equals("azarbelit")) {
                viewHolder.setFooterVisibilityStatus(View.GONE);
                viewHolder.setAzarBelitHeaderVS(View.VISIBLE);
            } else {
                viewHolder.setFooterVisibilityStatus(View.VISIBLE);
                viewHolder.setAzarBelitHeaderVS(View.GONE);
            }
            viewHolder.setSortLayoutVisibilityStatus(View.GONE);
            viewHolder.setFilterLayoutVisibilityStatus(View.GONE);
        }
    }


    /**
     * Switches from the loading state to the result list: progress bar off, footer, filter, sort
     * and list on, then the per-flavor tweaks last so they can override these.
     */
    private void successVisibilityHandler() {
        if (BuildConfig.FLAVOR.equals("arzanbelit")) {
            viewHolder.setBannerVisibility(View.GONE);
        }
        viewHolder.setProgressBarVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.VISIBLE);
        viewHolder.setFilterLayoutVisibilityStatus(View.VISIBLE);
        viewHolder.setSortLayoutVisibilityStatus(View.VISIBLE);
        viewHolder.setAvailableListVisibilityStatus(android.view.View.VISIBLE);
        viewHolder.setRecyclerViewAnimation(true);
        flavoursSpecificVisibilityHandler();
    }

    @Override
    public void onListHasError(String error) {
        // The answer may come back after the fragment has left its activity; the check stops view
        // and resource work in that case. The other two error callbacks use the same check.
        if (isAdded()) {

            failedResponseVh.setFailedMessageText(error);
            // The error text comes from the provider and no retry button is shown.
            failedResponseVh.setRetryButton_VS(View.GONE);
            viewHolder.setFailedResponseViewVS(View.VISIBLE);
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.setFooterVisibilityStatus(View.GONE);
            flavoursSpecificVisibilityHandler();
        }
    }

    @Override
    public void onFlightServerError() {
        Log.d(TAG, "onFlightServerError ");
        if (isAdded()) {
            // A fixed message with no retry button.
            failedResponseVh.setFailedMessageText(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.");
            failedResponseVh.setRetryButton_VS(View.GONE);
            viewHolder.setFailedResponseViewVS(View.VISIBLE);
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.setFooterVisibilityStatus(View.GONE);
            flavoursSpecificVisibilityHandler();
        }
    }

    /**
     * The only error state that shows the retry button, which leads to onFailedResponseClicked.
     */
    @Override
    public void onFlightsNotReceived() {
        Log.d(TAG, "onFlightsNotReceived ");
        if (isAdded()) {

            failedResponseVh.setFailedMessageText("مشکلی پیش آمده است! لطفا مجددا تلاش کنید");
            failedResponseVh.setRetryButton_VS(View.VISIBLE);
            viewHolder.setFailedResponseViewVS(View.VISIBLE);
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.setFooterVisibilityStatus(View.GONE);
            flavoursSpecificVisibilityHandler();
        }
    }

    /**
     * The adapter reports how many proposals pass the filters; the count is passed on to the host.
     */
    @Override
    public void onFlightProposalFilterChanged(int size) {
        System.out.println("AvailableForeignFragment.onFlightProposalFilterChanged");
        mListener.onFilterResultChanged(size);
    }

    /**
     * Stores the chosen proposal as the outbound flight, builds a booking request from its first
     * flight group, first flight detail and first pricing, and hands it on. A proposal with two
     * groups is treated as a round trip.
     */
    @Override
    public void onFlightPicked(FlightProposal proposal) {
        System.out.println("AvailableForeignFragment.onFlightPicked");
        // The time saved is the moment of picking, not the flight's departure time.
        Calendar departureTime = Calendar.getInstance();
        SharedPrefManager manager = new SharedPrefManager(getActivity());
        manager.setDepartureTime(departureTime.getTimeInMillis());

        userData.setWentPricings(proposal.getPricing());
        userData.setWentTotal(proposal.getTotal());

        FlightController.getOurInstance().setOutBound(proposal);
        FlightGroup flightGroup = proposal.getFlightGroups().get(0);
        FlightDetail flightDetail = flightGroup.getFlightDetails().get(0);

        BookRequest request = new BookRequest();
        TransporterPassengersInfo passengersInfo = new TransporterPassengersInfo(proposal.getPricing().get(0).getTotal());
        TransporterInfo transporterInfo = new TransporterInfo();
        transporterInfo.setAircraftName(flightDetail.getAircraft());
        transporterInfo.setAirlineCode(flightGroup.getAirlineCode());
        transporterInfo.setOriginDestinationInformation
                (flightRequest.getOriginDestinationInformations().get(0));
        transporterInfo.setFlightClass(flightGroup.getClass_());
        transporterInfo.setId(proposal.getId());
        passengersInfo.setTransporterInfo(transporterInfo);
        request.setTransporterPassengersInfoes(passengersInfo);

        // For exactly two groups, the return flight is a clone of the proposal that keeps only the
        // second group, and the same pricing and total are stored as the return values too.
        if (proposal.getFlightGroups().size() == 2) {
            try {
                FlightProposal proposalReturn = proposal.clone();
                ArrayList<FlightGroup> fg = new ArrayList<>();
                fg.add(proposal.getFlightGroups().get(1));
                proposalReturn.setFlightGroups(fg);
                FlightController.getOurInstance().setReturnFlight(proposalReturn);
            } catch (CloneNotSupportedException e) {
            }

            FlightDetail flightDetailReturn = proposal
                    .getFlightGroups().get(1)
                    .getFlightDetails().get(0);

            userData.setBackPricings(proposal.getPricing());
            userData.setBackTotal(proposal.getTotal());
        }
        // Reservation type 2 is fixed for every booking made here.
        request.setReservationType(2);
        PickedFlight pickedFlight = new PickedFlight();
        pickedFlight.setRequest(request);
        // Posted as a sticky event, so a subscriber that registers later still gets the last
        // picked flight; the host is then told to move on.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(pickedFlight);
        mListener.onDepartAvailableFragmentInteraction();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnAvailableFragmentInteractionListener {
        void onDepartAvailableFragmentInteraction();

        void onDestroyActivity();

        void onCloseAvailableFragment();

        void onFilterResultChanged(int size);

        void onFilterCLicked(List<FilterAirlineRow> filterAirlineRows, long minPrice, long maxPrice);

        void onRemoveFilterFragment();

    }

    /**
     * The status is passed to the view holder as a visibility value. A status of 0, which equals
     * View.VISIBLE, hides the list; any other value shows it.
     */
    @Override
    public void onZeroFilteredItems(int status) {
        Log.d(TAG, "onZeroFilteredItems: ");
        if (status == 0) {
            viewHolder.setZeroFilteredItemMessageVS(status);
            viewHolder.setAvailableListVisibilityStatus(View.GONE);
        } else {
            viewHolder.setZeroFilteredItemMessageVS(status);
            viewHolder.setAvailableListVisibilityStatus(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onPriceChanged(long minPrice, long maxPrice) {

    }

    @Override
    public void onFilterActionClicked() {

    }

    @Override
    public void onOneAirlineTouched(FilterAirlineRow filterAirlineRow, boolean isChecked) {
        // Each filter callback below forwards straight to the current adapter, which must already
        // exist from a successful search.
        flightAdapter.filterBasedOnAirlines(filterAirlineRow, isChecked);
    }

    public void notifyDataSetChanged() {
        flightAdapter.notifyDataSetChanged();

    }

    /**
     * Called from outside with the chosen price range; the adapter does the filtering.
     */
    public void filterBasedOnCost(long finalMinPrice, long finalMaxPrice) {
        flightAdapter.filterBasedOnPrice(finalMinPrice, finalMaxPrice);
    }

    @Override
    public void clearFilters() {
        flightAdapter.clearFilters();
        // The adapter redraws nothing here; the whole result goes back.
        onZeroFilteredItems(View.GONE);
        flightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCharterChecked(boolean isChecked) {
        // Charter and system flights are filtered separately, each with its own checkbox flag.
        flightAdapter.filterBasedOnCharter(isChecked);
    }

    @Override
    public void onSystemChecked(boolean isChecked) {
        flightAdapter.filterBasedOnSystem(isChecked);
    }

    @Override
    public void onEconomyChecked(boolean isChecked) {
        // Class filters: economy, business, first and premium each go to their own adapter method.
        flightAdapter.filterBasedOnEconomy(isChecked);
    }

    @Override
    public void onBusinessChecked(boolean isChecked) {
        flightAdapter.filterBasedOnBusinessClass(isChecked);

    }

    @Override
    public void onFirstClassChecked(boolean isChecked) {
        flightAdapter.filterBasedOnFirstClass(isChecked);

    }

    @Override
    public void onFilterMorningTimeChecked(boolean isChecked, boolean isCancelled) {
        // Time-of-day filters also pass isCancelled, so the adapter can tell a cancelled choice
        // apart from an unchecked one.
        flightAdapter.filterBasedOnMorningTimeChecked(isChecked, isCancelled);

    }

    @Override
    public void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isCancelled) {
        flightAdapter.filterBasedOnAfterNoonTimeChecked(isChecked, isCancelled);

    }

    @Override
    public void onFilterNightTimeChecked(boolean isChecked, boolean isCancelled) {
        flightAdapter.filterBasedOnNightTimeChecked(isChecked, isCancelled);

    }

    @Override
    public void onPremiumClassChecked(boolean isChecked) {
        flightAdapter.filterBasedOnPremiumClassChecked(isChecked);
    }

    /**
     * Stop-count filters are plain public methods, not overrides, so they are called directly on
     * this fragment.
     */
    public void onNoneStoppedChecked(boolean isChecked, boolean isCancelled) {
        flightAdapter.onNoneStoppedChecked(isChecked, isCancelled);
    }

    public void onOneStoppedChecked(boolean isChecked, boolean isCancelled) {
        System.out.println("AvailableForeignFragment.onOneStoppedChecked");
        flightAdapter.onOneStoppedChecked(isChecked, isCancelled);
    }

    public void onTwoStoppedChecked(boolean isChecked, boolean isCancelled) {
        flightAdapter.onTwoStoppedChecked(isChecked, isCancelled);
    }

    /**
     * Hides the error panel and runs the same search again with the unchanged request.
     */
    @Override
    public void onFailedResponseClicked() {
        Log.d(TAG, "onFailedResponseClicked ");
        viewHolder.setFailedResponseViewVS(View.GONE);
        search();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, so the shared marker points back to
        // this fragment.
        if (!hidden) {
            Constants.filter_or_available_fragment = TAG;
        }
    }
}
