/*
 * Hosts a flight-search filter panel and passes each filter change to the activity it is attached
 * to. The factory packs the airline rows and a price range into the arguments bundle, and onCreate
 * unpacks them. onCreateView then builds one adapter per filter section (airlines, seller type,
 * class, departure time, stops), registers this fragment as each adapter's listener and hands the
 * adapters to the view holder. A round trip, as reported by UserData, adds a return-leg time
 * adapter and a return-leg stop adapter. Adapter and view-holder callbacks are forwarded to the
 * host listeners captured in onAttach, and the fragment writes its TAG into a shared Constants
 * field on creation and whenever it is shown again.
 */
package com.dranotor.bookflight.activities.DepartFlight.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterAirlinesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterCharterSystemAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterFlightClassTypesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterFlightTimeAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterStoppedFlightAdapter;
import com.dranotor.bookflight.activities.DepartFlight.ViewHolders.FilterFragment_VH;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements FilterAirlinesAdapter.OnAirlinesSelectedListener, FilterFragment_VH.OnFilterFragmentClickListener, FilterCharterSystemAdapter.OnSellerTypeCheckedListener, FilterFlightClassTypesAdapter.OnClassTypeCheckedListener, FilterFlightTimeAdapter.OnFilterTimeFlightCheckedListener, FilterStoppedFlightAdapter.OnStoppedFlightsListener {
    /**
     * Written into Constants.filter_or_available_fragment in onCreate and onHiddenChanged.
     */
    public static final String TAG = FilterFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance (write) and onCreate (read).
     */
    public static final String AIRLINE_ROW_ARG = "Airline_Row_Filter";
    public static final String MIN_PRICE = "Minimum Price";
    public static final String MAX_PRICE = "Maximum Price";
    /**
     * Static, so the range is shared by every instance of the class and holds the values from
     * whichever instance last ran onCreate with arguments. Both stay 0 until then.
     */
    public static long minPrice = 0;
    public static long maxPrice = 0;
    /**
     * Empty by default, so a fragment created without arguments hands the airline adapter an empty
     * list. onCreate replaces it with the list from the arguments.
     */
    private List<FilterAirlineRow> filterAirlineRows = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach. Every forwarding callback except the stop-count
     * ones dereferences it without a check.
     */
    private OnFilterFragmentInteractionListener onFilterFragmentInteractionListener;
    private FilterFragment_VH viewHolder;
    /**
     * Non-null only when the host implements OnForeignFilterFragmentInteractionListener. The
     * stop-count callbacks check it before forwarding.
     */
    private OnForeignFilterFragmentInteractionListener onForiegnFilterFragmentInteractionListener;


    private FilterAirlinesAdapter filterAirlinesAdapter;
    private FilterCharterSystemAdapter filterCharterSystemAdapter;
    private FilterFlightClassTypesAdapter filterFlightClassTypesAdapter;
    private FilterFlightTimeAdapter filterFlightTimeAdapter;
    /**
     * The return-leg adapters are created only on a round trip and stay null otherwise, so code
     * that touches them checks for null first.
     */
    private FilterFlightTimeAdapter filterFlightTwoWayTimeAdapter;
    private FilterStoppedFlightAdapter filterStoppedFlightAdapter;
    private FilterStoppedFlightAdapter filterStoppedTwowayFlightAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FilterFragment.
     */
    public static FilterFragment newInstance(List<FilterAirlineRow> filterAirlineRows, long minPriceInput, long maxPriceInput) {
        FilterFragment fragment = new FilterFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be Serializable, as ArrayList is. Otherwise this
        // line throws ClassCastException.
        bundle.putSerializable(AIRLINE_ROW_ARG, (Serializable) filterAirlineRows);
        bundle.putLong(MIN_PRICE, minPriceInput);
        bundle.putLong(MAX_PRICE, maxPriceInput);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this fragment as the current one in the shared field as soon as it is created.
        Constants.filter_or_available_fragment = TAG;
        if (getArguments() != null) {
            // Unchecked cast back to the list type stored by newInstance.
            filterAirlineRows = (List<FilterAirlineRow>) getArguments().getSerializable(AIRLINE_ROW_ARG);
            minPrice = getArguments().getLong(MIN_PRICE);
            maxPrice = getArguments().getLong(MAX_PRICE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        viewHolder = new FilterFragment_VH(view);

        // A two-column grid layout is handed to the view holder.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        viewHolder.setLayoutManager(layoutManager);

        // Obtained through getInstance rather than constructed like the other adapters. Its rows
        // and listener are set at the end of this method.
        filterAirlinesAdapter = FilterAirlinesAdapter.getInstance(getActivity());
        viewHolder.setAdapter(filterAirlinesAdapter);

        filterCharterSystemAdapter = new FilterCharterSystemAdapter(getActivity());
        filterCharterSystemAdapter.setOnSellerTypeCheckedListener(this);
        viewHolder.setFilterCharterSystemAdapter(filterCharterSystemAdapter);

        filterFlightClassTypesAdapter = new FilterFlightClassTypesAdapter(getActivity());
        filterFlightClassTypesAdapter.setOnClassTypeCheckedListener(this);
        viewHolder.setFilterFlightClassTypesAdapter(filterFlightClassTypesAdapter);


        // The second constructor argument is false for the outbound time and stop adapters and
        // true for the adapters kept in the two-way fields.
        if (UserData.getInstance().isRounded()) {
            filterFlightTimeAdapter = new FilterFlightTimeAdapter(getActivity(), false);
            filterFlightTimeAdapter.setOnFilterTimeFlightCheckedListener(this);
            viewHolder.setFilterFlightTimeAdapter(filterFlightTimeAdapter);

            //stopped
            filterStoppedFlightAdapter = new FilterStoppedFlightAdapter(getActivity(), false);
            filterStoppedFlightAdapter.setOnStoppedFlightsListner(this);
            viewHolder.setFilterFlightStoppedAdapter(filterStoppedFlightAdapter);

            //stopped returned
            filterStoppedTwowayFlightAdapter = new FilterStoppedFlightAdapter(getActivity(), true);
            filterStoppedTwowayFlightAdapter.setOnStoppedFlightsListner(this);
            viewHolder.setFilterFlightStoppedTwowayAdapter(filterStoppedTwowayFlightAdapter);

            //return
            filterFlightTwoWayTimeAdapter = new FilterFlightTimeAdapter(getActivity(), true);
            filterFlightTwoWayTimeAdapter.setOnFilterTimeFlightCheckedListener(this);
            viewHolder.setFilterReturnedTimeAdapter(filterFlightTwoWayTimeAdapter);
        } else {
            filterFlightTimeAdapter = new FilterFlightTimeAdapter(getActivity(), false);
            filterFlightTimeAdapter.setOnFilterTimeFlightCheckedListener(this);
            viewHolder.setFilterFlightTimeAdapter(filterFlightTimeAdapter);

            //stopped
            filterStoppedFlightAdapter = new FilterStoppedFlightAdapter(getActivity(), false);
            filterStoppedFlightAdapter.setOnStoppedFlightsListner(this);
            viewHolder.setFilterFlightStoppedAdapter(filterStoppedFlightAdapter);
        }

        // Supplies the rows taken from the arguments in onCreate, or the empty default list.
        filterAirlinesAdapter.setFilterAirlineRow(filterAirlineRows);
        filterAirlinesAdapter.setOnAirlinesSelectedListener(this);
        // Routes the view holder's clicks (apply, close, clear, price) to the callbacks below.
        viewHolder.setOnFilterFragmentClickListenr(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The foreign interface is tested first so a host implementing both interfaces gets both
        // references. A host reaching this branch must also implement
        // OnFilterFragmentInteractionListener, or the first cast throws ClassCastException.
        if (context instanceof OnForeignFilterFragmentInteractionListener) {
            onFilterFragmentInteractionListener = (OnFilterFragmentInteractionListener) context;
            onForiegnFilterFragmentInteractionListener = (OnForeignFilterFragmentInteractionListener) context;
        } else if (context instanceof OnFilterFragmentInteractionListener) {
            onFilterFragmentInteractionListener = (OnFilterFragmentInteractionListener) context;
        } else {
            // A host that implements neither interface fails at attach time instead of on the
            // first filter change.
            throw new RuntimeException(context.toString()
                    + " must implement OnFilterFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detaching host activity.
        onFilterFragmentInteractionListener = null;
    }

    @Override
    public void onOneAirlineTouched(FilterAirlineRow filterAirlineRow, boolean isChecked) {
        System.out.println("FilterFragment.onOneAirlineTouched");
        // Passes the touched row and its new checked state to the host unchanged.
        onFilterFragmentInteractionListener.onOneAirlineTouched(filterAirlineRow, isChecked);
    }

    @Override
    public void onPriceChanged(long min, long max) {
        // Forwards the range as given. The static minPrice and maxPrice fields are not updated
        // here.
        onFilterFragmentInteractionListener.onPriceChanged(min, max);
    }

    @Override
    public void onFilterActionClicked() {
        System.out.println("FilterFragment.onFilterActionClicked");
        onFilterFragmentInteractionListener.onFilterActionClicked();
    }

    @Override
    public void onCloseClicked() {
        System.out.println("FilterFragment.onCloseClicked");
        onFilterFragmentInteractionListener.onCloseClicked();
    }

    @Override
    public void onClearFiltersClicked() {
        System.out.println("FilterFragment.onClearFiltersClicked");
        // Resets every section's checkboxes before the host is told, so the panel already shows
        // the cleared state when the host reacts.
        filterAirlinesAdapter.clearAirlineCheckBoxes();
        filterFlightTimeAdapter.clearTimeCheckboxes();
        // Needed because the return-leg time adapter exists only on a round trip.
        if (filterFlightTwoWayTimeAdapter != null)
            filterFlightTwoWayTimeAdapter.clearTimeCheckboxes();
        filterFlightClassTypesAdapter.clearClassTypesCheckBoxes();
        filterCharterSystemAdapter.clearCharterSystemCheckBoxes();
        filterStoppedFlightAdapter.clearStoppedCheckBoxes();
        // Same guard for the return-leg stop adapter, which is also built only on a round trip.
        if (filterStoppedTwowayFlightAdapter != null)
            filterStoppedTwowayFlightAdapter.clearStoppedCheckBoxes();
        // Only the checkboxes are reset here. The price range is left to the host's clearFilters.
        onFilterFragmentInteractionListener.clearFilters();
    }

    @Override
    public void onCharterChecked(boolean isChecked) {
        System.out.println("FilterFragment.onCharterChecked");
        System.out.println("isChecked = [" + isChecked + "]");
        // The seller-type flags (charter and system) are passed through one per callback with
        // their checked state.
        onFilterFragmentInteractionListener.onCharterChecked(isChecked);
    }

    @Override
    public void onSystemChecked(boolean isChecked) {
        System.out.println("FilterFragment.onSystemChecked");
        System.out.println("isChecked = [" + isChecked + "]");
        onFilterFragmentInteractionListener.onSystemChecked(isChecked);
    }

    @Override
    public void onEconomyChecked(boolean isChecked) {
        System.out.println("FilterFragment.onEconomyChecked");
        // Each class-type callback forwards only its own checked state, so the host combines the
        // selected classes.
        onFilterFragmentInteractionListener.onEconomyChecked(isChecked);
    }

    @Override
    public void onBusinessChecked(boolean isChecked) {
        System.out.println("FilterFragment.onBusinessChecked");
        onFilterFragmentInteractionListener.onBusinessChecked(isChecked);
    }

    @Override
    public void onFirstClassChecked(boolean isChecked) {
        System.out.println("FilterFragment.onFirstClassChecked");
        onFilterFragmentInteractionListener.onFirstClassChecked(isChecked);
    }

    @Override
    public void onPremiumClassChecked(boolean isChecked) {
        System.out.println("FilterFragment.onPremiumClassChecked");
        onFilterFragmentInteractionListener.onPremiumClassChecked(isChecked);
    }

    @Override
    public void onFilterMorningTimeChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FilterFragment.onFilterMorningTimeChecked");
        // isRounded comes from the adapter that raised the event, so the host can tell an outbound
        // time filter from a return-leg one.
        onFilterFragmentInteractionListener.onFilterMorningTimeChecked(isChecked, isRounded);
    }

    @Override
    public void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FilterFragment.onFilterAfterNoonTimeChecked");
        onFilterFragmentInteractionListener.onFilterAfterNoonTimeChecked(isChecked, isRounded);
    }

    @Override
    public void onFilterNightTimeChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FilterFragment.onFilterNightTimeChecked");
        onFilterFragmentInteractionListener.onFilterNightTimeChecked(isChecked, isRounded);
    }

    @Override
    public void onNoneStoppedChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FilterFragment.onNoneStoppedChecked");
        // If the host lacks the foreign interface, stop-count changes are dropped without an
        // error.
        if (onForiegnFilterFragmentInteractionListener != null)
            onForiegnFilterFragmentInteractionListener.onNoneStoppedChecked(isChecked, isRounded);
    }

    @Override
    public void onOneStoppedChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FilterFragment.onOneStoppedChecked");
        if (onForiegnFilterFragmentInteractionListener != null)
            onForiegnFilterFragmentInteractionListener.onOneStoppedChecked(isChecked, isRounded);
    }

    @Override
    public void onTwoStoppedChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FilterFragment.onTwoStoppedChecked");
        if (onForiegnFilterFragmentInteractionListener != null)
            onForiegnFilterFragmentInteractionListener.onTwoStoppedChecked(isChecked, isRounded);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible, so the shared field names this fragment
        // again whenever it is shown.
        if (!hidden)
            Constants.filter_or_available_fragment = TAG;
    }

    /**
     * Optional host interface for stop-count filters. onAttach captures it only when the host
     * implements it.
     */
    public interface OnForeignFilterFragmentInteractionListener {
        void onNoneStoppedChecked(boolean isChecked, boolean isRounded);

        void onOneStoppedChecked(boolean isChecked, boolean isRounded);

        void onTwoStoppedChecked(boolean isChecked, boolean isRounded);
    }

    /**
     * Required host interface. onAttach throws if the host implements neither this interface nor
     * the foreign one.
     */
    public interface OnFilterFragmentInteractionListener {
        void onOneAirlineTouched(FilterAirlineRow filterAirlineRow, boolean isChecked);

        void onPriceChanged(long min, long max);

        void onFilterActionClicked();

        void onCloseClicked();

        void clearFilters();

        void onCharterChecked(boolean isChecked);

        void onSystemChecked(boolean isChecked);

        void onEconomyChecked(boolean isChecked);

        void onBusinessChecked(boolean isChecked);

        void onFirstClassChecked(boolean isChecked);

        void onPremiumClassChecked(boolean isChecked);

        void onFilterMorningTimeChecked(boolean isChecked, boolean isRounded);

        void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isRounded);

        void onFilterNightTimeChecked(boolean isChecked, boolean isRounded);
    }
}
