package com.dranotor.bookflight.activities.DepartFlight.fragments;

import adapters.FlightAdapter;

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
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.TransporterInfo;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Domestic results list, the twin of AvailableForeignFragment. typeRaftOrBargasht 1 lists the
 * outbound leg (DepartFlightActivity, TAG) and 2 the return leg of a round trip
 * (ReturnFlightActivity, TAG_RETURN). The hosts forward the filter panel's calls to the public
 * filter methods below, which apply them to the FlightAdapter.
 */
public class AvailableFragment extends Fragment implements AvailableFragment_VH.OnDepartAvailableViewHolderClickListener
        , FlightListProvider.FlightListListener, FlightAdapter.FlightChooseListener,
        FilterAirlinesAdapter.OnAirlinesSelectedListener, FailedResponse_VH.OnFailedResponseClickListener {
    public static final String TAG = AvailableFragment.class.getSimpleName();
    public static final String TAG_RETURN = AvailableFragment.class.getSimpleName() + "RETURN";
    private static final String ARG_TYPE = "typeRaftOrBargasht";
    String[] dialogItems;
    private OnAvailableFragmentInteractionListener mListener;
    private FlightListProvider provider = null;
    private FlightAdapter flightAdapter = null;
    private AvailableFragment_VH viewHolder;
    private FailedResponse_VH failedResponseVh;
    private List<FlightProposal> flightProposals = new ArrayList<>();
    private int maxPrice;
    private int minPrice;
    private UserData userData;
    private SimpleDateFormat df;
    private FlightRequest flightRequest = null;
    /**
     * 1 for the outbound leg, 2 for the return leg; passed to the view holder (toolbar text) and
     * to FlightListProvider.FlightListAction (which leg is searched).
     */
    private int typeRaftOrBargasht = 1;

    public AvailableFragment() {
    }

    /**
     * @param typeRaftOrBargasht 1 for the outbound list, 2 for the return list
     * @return A new instance of fragment AvailableFragment.
     */
    public static AvailableFragment newInstance(int typeRaftOrBargasht) {
        AvailableFragment fragment = new AvailableFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, typeRaftOrBargasht);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosts' back handling compares this shared marker with AvailableFragment.TAG.
        Constants.filter_or_available_fragment = TAG;
        if (getArguments() != null) {
            typeRaftOrBargasht = getArguments().getInt(ARG_TYPE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same screen layout as the foreign list.
        final View view = inflater.inflate(R.layout.fragment_available, container, false);

        viewHolder = new AvailableFragment_VH(view, typeRaftOrBargasht);
        if (BuildConfig.FLAVOR.equals("saatraap")) {
            viewHolder.setNavButtonGoneForSaatraap();
        }
        failedResponseVh = new FailedResponse_VH(view);
        failedResponseVh.setOnFailedResponseClickListener(this);
        userData = UserData.getInstance();
        viewHolder.setOnDepartAvailableViewHolderClickListener(this);

        df = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        // The previous-day button is disabled when the listed date is today.
        if (isToday(getListedDate())) {
            viewHolder.setPrevDayEnabled(false);
        }
        flightRequest = new FlightRequest();
        flightRequest.setInfantCount(userData.getInfant());
        flightRequest.setChildCount(userData.getChild());
        flightRequest.setAdultCount(userData.getAdult());
        flightRequest.setFlightSearchClassType(Constants.FILTER_SEARCH_CLASS_TYPE);
        provider = new FlightListProvider();
        search();
        return view;
    }

    /**
     * The outbound list shows the departure date, the return list the return date.
     */
    private PersianCalendar getListedDate() {
        return typeRaftOrBargasht == 2 ? userData.getReturnDate() : userData.getDepartureDate();
    }

    private boolean isToday(PersianCalendar date) {
        Roozh roozh = new Roozh();
        // Roozh takes a 1-based month while PersianCalendar's month is 0-based.
        roozh.PersianToGregorian(date.getPersianYear(), date.getPersianMonth() + 1, date.getPersianDay());
        String strDate = roozh.getYear() + "/" + String.format(Locale.ENGLISH, "%02d", roozh.getMonth())
                + "/" + String.format(Locale.ENGLISH, "%02d", roozh.getDay());
        return strDate.equals(df.format(new Date()));
    }

    /**
     * Puts the screen into its loading state and asks FlightListProvider for the leg of
     * typeRaftOrBargasht. The outcome comes back through the FlightListListener callbacks.
     */
    private void search() {
        dialogItems = getResources().getStringArray(R.array.availableFlightsDialogItems);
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
        // The provider's listener is shared by every list: the outbound and the return list are
        // both alive during a round trip, so each search claims it.
        provider.setListener(this);
        provider.FlightListAction(getActivity(), flightRequest, typeRaftOrBargasht);
    }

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
        if (provider != null) {
            provider.cancelGetFlights(getActivity());
        }
    }

    @Override
    public void onFilterClicked() {
        // One row per distinct airline code of the proposals' first flight group, in first-seen
        // order. The row carries the name too: FlightAdapter matches airline rows by name.
        List<FilterAirlineRow> filterAirlineRowList = new ArrayList<>();
        for (FlightProposal availableFlight : flightProposals) {
            FlightGroup flightGroup = availableFlight.getFlightGroups().get(0);
            if (flightGroup == null || flightGroup.getAirlineCode() == null)
                continue;
            boolean isExisted = false;
            for (FilterAirlineRow airlineRow : filterAirlineRowList) {
                if (airlineRow.getAirlineCode().equals(flightGroup.getAirlineCode())) {
                    isExisted = true;
                    break;
                }
            }
            if (!isExisted) {
                FilterAirlineRow filterAirlineRow = new FilterAirlineRow();
                filterAirlineRow.setAirlineCode(flightGroup.getAirlineCode());
                filterAirlineRow.setAirlineName(flightGroup.getAirlineName());
                filterAirlineRowList.add(filterAirlineRow);
            }
        }
        mListener.onFilterCLicked(filterAirlineRowList, minPrice, maxPrice);
    }

    @Override
    public void onSortClicked() {
        // Before a non-empty result there is nothing to sort.
        if (flightAdapter == null)
            return;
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
                // 0 departure time, 1 price, 2 only flights with seats; the last row cancels.
                switch (position) {
                    case 0:
                        flightAdapter.sortOnTime();
                        break;
                    case 1:
                        flightAdapter.sortOnCost();
                        break;
                    case 2:
                        flightAdapter.showAvailable();
                        break;
                }
            }
        });

        listView.setAdapter(adapter);
    }

    @Override
    public void onNextDayClicked() {
        if (BuildConfig.FLAVOR.equals("arzanbelit")) {
            viewHolder.setBannerVisibility(View.VISIBLE);
        }
        viewHolder.setAvailableListVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        viewHolder.setNotAvailableFlightVisibilitystatus(View.GONE);
        viewHolder.setFailedResponseViewVS(View.GONE);
        moveListedDate(1);
        search();
        viewHolder.setPrevDayEnabled(true);
        // An open filter panel describes the old results.
        mListener.onRemoveFilterFragment();
    }

    @Override
    public void onPrevDayClicked() {
        if (BuildConfig.FLAVOR.equals("arzanbelit")) {
            viewHolder.setBannerVisibility(View.VISIBLE);
        }
        viewHolder.setAvailableListVisibilityStatus(View.GONE);
        viewHolder.setFooterVisibilityStatus(View.GONE);
        viewHolder.setProgressBarVisibilityStatus(View.VISIBLE);
        viewHolder.setNotAvailableFlightVisibilitystatus(View.GONE);
        viewHolder.setFailedResponseViewVS(View.GONE);
        PersianCalendar now = moveListedDate(-1);
        search();
        // Once the date reaches today, going back another day is disabled.
        if (isToday(now)) {
            viewHolder.setPrevDayEnabled(false);
        }
        mListener.onRemoveFilterFragment();
    }

    /**
     * Moves the listed leg's date by the given days, writes it back to UserData (which
     * FlightListProvider reads) and shows it in the toolbar.
     */
    private PersianCalendar moveListedDate(int days) {
        PersianCalendar now = getListedDate();
        now.addPersianDate(Calendar.DAY_OF_MONTH, days);
        if (typeRaftOrBargasht == 2) {
            userData.setReturnDate(now);
            viewHolder.setToolbarSubtitleText(Utils.getReturnDateLong());
        } else {
            userData.setDepartureDate(now);
            viewHolder.setToolbarSubtitleText(Utils.getDepartDateLong());
        }
        return now;
    }

    @Override
    public void onMultiDestDetailsClicked() {
        // Domestic searches have no multi-destination trip type.
    }

    @Override
    public void onCloseClicked() {
        mListener.onCloseAvailableFragment();
    }

    @Override
    public void onFilterButtonClicked() {
        Log.d(TAG, "onFilterButtonClicked ");
    }

    @Override
    public void onOpenArzaneBelitBanner() {
        Log.d(TAG, "onOpenArzaneBelitBanner ");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://blog.agency.example/landingpage/"));
        startActivity(intent);
    }

    @Override
    public void onListSuccess(Searches searches) {
        if (!isAdded())
            return;
        if (searches != null && searches.getFlightProposals() != null && searches.getFlightProposals().size() > 0) {
            successVisibilityHandler();
            this.flightProposals.clear();
            this.flightProposals.addAll(searches.getFlightProposals());
            // Full flights go to the adapter separately; it keeps them greyed out at the end of
            // the list.
            String fullCapacity = getResources().getString(R.string.full_capacity);
            List<FlightProposal> availableFlights = new ArrayList<>();
            ArrayList<FlightProposal> fullFlights = new ArrayList<>();
            for (FlightProposal flightProposal : searches.getFlightProposals()) {
                if (fullCapacity.equals(flightProposal.getFlightGroups().get(0).getStatusName()))
                    fullFlights.add(flightProposal);
                else
                    availableFlights.add(flightProposal);
            }
            flightAdapter = new FlightAdapter(getActivity(), availableFlights, fullFlights);
            flightAdapter.setListener(this);
            viewHolder.setRecyclerViewAnimation(true);
            viewHolder.setAvailableAdapter(flightAdapter);
            // Departure time is the default order of a new result list.
            flightAdapter.sortOnTime();

        } else {
            flavoursSpecificVisibilityHandler();
            viewHolder.setNotAvailableFlightVisibilitystatus(View.VISIBLE);
            viewHolder.setAvailableListVisibilityStatus(View.GONE);
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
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
        showFailure(error, View.GONE);
    }

    @Override
    public void onFlightServerError() {
        Log.d(TAG, "onFlightServerError ");
        showFailure(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", View.GONE);
    }

    @Override
    public void onFlightsNotReceived() {
        Log.d(TAG, "onFlightsNotReceived ");
        // The retry button leads to onFailedResponseClicked, which searches again.
        showFailure("مشکلی پیش آمده است! لطفا مجددا تلاش کنید", View.VISIBLE);
    }

    private void showFailure(String message, int retryVisibility) {
        if (isAdded()) {
            failedResponseVh.setFailedMessageText(message);
            failedResponseVh.setRetryButton_VS(retryVisibility);
            viewHolder.setFailedResponseViewVS(View.VISIBLE);
            viewHolder.setProgressBarVisibilityStatus(View.GONE);
            viewHolder.setFooterVisibilityStatus(View.GONE);
            flavoursSpecificVisibilityHandler();
        }
    }

    @Override
    public void onFlightPicked(FlightProposal proposal) {
        // The moment of picking, kept per leg.
        Calendar pickTime = Calendar.getInstance();
        SharedPrefManager manager = new SharedPrefManager(getActivity());
        if (typeRaftOrBargasht == 2)
            manager.setReturnTime(pickTime.getTimeInMillis());
        else
            manager.setDepartureTime(pickTime.getTimeInMillis());

        FlightGroup flightGroup = proposal.getFlightGroups().get(0);
        FlightDetail flightDetail = flightGroup.getFlightDetails().get(0);

        TransporterPassengersInfo passengersInfo = new TransporterPassengersInfo(proposal.getPricing().get(0).getTotal());
        TransporterInfo transporterInfo = new TransporterInfo();
        transporterInfo.setAircraftName(flightDetail.getAircraft());
        transporterInfo.setAirlineCode(flightGroup.getAirlineCode());
        transporterInfo.setOriginDestinationInformation
                (flightRequest.getOriginDestinationInformations().get(0));
        transporterInfo.setFlightClass(flightGroup.getClass_());
        transporterInfo.setId(proposal.getId());
        passengersInfo.setTransporterInfo(transporterInfo);

        if (typeRaftOrBargasht == 2) {
            // Return leg of a domestic round trip: its own proposal and pricing, booked as the
            // second transporter entry of the outbound pick's request (PassengerActivity fills
            // entry 1 with the return passengers).
            userData.setBackPricings(proposal.getPricing());
            userData.setBackTotal(proposal.getTotal());
            FlightController.getOurInstance().setReturnFlight(proposal);
            PickedFlight pickedFlight = EventBus.getDefault().getStickyEvent(PickedFlight.class);
            BookRequest request = pickedFlight.getRequest();
            // A return flight picked again replaces the earlier one.
            while (request.getTransporterPassengersInfoes().size() > 1)
                request.getTransporterPassengersInfoes().remove(1);
            request.setTransporterPassengersInfoes(passengersInfo);
            EventBus.getDefault().postSticky(pickedFlight);
        } else {
            userData.setWentPricings(proposal.getPricing());
            userData.setWentTotal(proposal.getTotal());
            FlightController.getOurInstance().setOutBound(proposal);

            BookRequest request = new BookRequest();
            request.setTransporterPassengersInfoes(passengersInfo);
            request.setReservationType(1);
            PickedFlight pickedFlight = new PickedFlight();
            pickedFlight.setRequest(request);
            // Sticky, so PassengerActivity (and the return list) read it later.
            EventBus.getDefault().postSticky(pickedFlight);
        }
        mListener.onDepartAvailableFragmentInteraction();
    }


    /**
     * Implemented by DepartFlightActivity and ReturnFlightActivity.
     */
    public interface OnAvailableFragmentInteractionListener {
        void onDepartAvailableFragmentInteraction();

        void onCloseAvailableFragment();

        void onFilterResultChanged(int size);

        void onFilterCLicked(List<FilterAirlineRow> filterAirlineRows, long minPrice, long maxPrice);

        void onRemoveFilterFragment();

    }

    @Override
    public void onZeroFilteredItems(int status) {
        // status is the visibility of the "no result" message; the list takes the opposite.
        viewHolder.setZeroFilteredItemMessageVS(status);
        if (status == View.VISIBLE) {
            viewHolder.setAvailableListVisibilityStatus(View.GONE);
        } else {
            viewHolder.setAvailableListVisibilityStatus(View.VISIBLE);
        }
    }

    @Override
    public void onOneAirlineTouched(FilterAirlineRow filterAirlineRow, boolean isChecked) {
        flightAdapter.filterBasedOnAirlines(filterAirlineRow, isChecked);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    public void notifyDataSetChanged() {
        if (flightAdapter != null)
            flightAdapter.notifyDataSetChanged();
    }

    public void filterBasedOnPrice(long finalMinPrice, long finalMaxPrice) {
        flightAdapter.filterBasedOnPrice(finalMinPrice, finalMaxPrice);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    public void clearFilters() {
        flightAdapter.clearFilters();
        // clearFilters redraws nothing; the whole result goes back, full flights at the end.
        flightAdapter.updateDataSet(flightAdapter.getDataSet());
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    public void onCharterChecked(boolean isChecked) {
        flightAdapter.filterBasedOnCharter(isChecked);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    public void onSystemChecked(boolean isChecked) {
        flightAdapter.filterBasedOnSystem(isChecked);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    public void onEconomyChecked(boolean isChecked) {
        flightAdapter.filterBasedOnEconomy(isChecked);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    public void onBusinessChecked(boolean isChecked) {
        flightAdapter.filterBasedOnBusinessClass(isChecked);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    public void onFirstClassChecked(boolean isChecked) {
        flightAdapter.filterBasedOnFirstClass(isChecked);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    /**
     * FlightAdapter has no premium-class filter (domestic fares have none), so nothing changes.
     */
    public void onPremiumClassChecked(boolean isChecked) {
        Log.d(TAG, "onPremiumClassChecked " + isChecked);
    }

    public void onFilterMorningTimeChecked(boolean isChecked) {
        flightAdapter.filterBasedOnMorningTimeChecked(isChecked);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    public void onFilterAfterNoonTimeChecked(boolean isChecked) {
        flightAdapter.filterBasedOnAfterNoonTimeChecked(isChecked);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    public void onFilterNightTimeChecked(boolean isChecked) {
        flightAdapter.filterBasedOnNightTimeChecked(isChecked);
        mListener.onFilterResultChanged(flightAdapter.getItemCount());
    }

    @Override
    public void onFailedResponseClicked() {
        Log.d(TAG, "onFailedResponseClicked ");
        viewHolder.setFailedResponseViewVS(View.GONE);
        search();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Constants.filter_or_available_fragment = TAG;
        }
    }
}
