/*
 * Binds and drives a flight filter panel held as a RecyclerView row. The constructor looks up
 * every view, applies fonts and click handlers, then picks the price range and which sections are
 * shown from the stored reservation type (1 or 2) and, for type 2, from whether the trip is a
 * round trip. The owner fills the lists through the adapter setters and receives user actions
 * through OnFilterFragmentClickListener. Price edits go through two steps: the range handler
 * caches and formats the values while dragging, and the owner is told only when the touch is
 * released. A listener must be set before the close icon is tapped or the slider is released,
 * because those paths call it without a null check.
 */
package com.dranotor.bookflight.activities.DepartFlight.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterAirlinesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterCharterSystemAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterFlightClassTypesAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterFlightTimeAdapter;
import com.dranotor.bookflight.activities.DepartFlight.Adapters.FilterStoppedFlightAdapter;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.jaygoo.widget.RangeSeekBar;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Owns view references only; filter state lives in the adapters and listener supplied by the
 * owner.
 */
public class FilterFragment_VH extends RecyclerView.ViewHolder {
    private final ImageButton toolbarNavigation;
    private final TextView toolbarTitle;
    private final Toolbar myToolbar;
    private Button filterAction;
    private Button clearFilters;
    private RecyclerView airlineNameRecyclerView;
    private RecyclerView charter_system_Recyclerview;
    private RecyclerView flight_class_Recyclerview;
    private RecyclerView flight_time_Recyclerview;
    private RecyclerView flight_time_returned_Recyclerview;
    private RecyclerView flight_stopped_oneway_recyclerview;
    private RecyclerView flight_stopped_twoway_recyclerview;

    private RangeSeekBar priceSlider;
    /**
     * Receives all user actions. The clear and filter buttons check it for null, but close and
     * slider release do not.
     */
    private OnFilterFragmentClickListener onFilterFragmentClickListenr;

    /**
     * Latest slider bounds, truncated to whole units by onRangeChanged and read on touch release.
     * Both stay 0 until the first range change.
     */
    private long minPrice;
    private long maxPrice;
    private LinearLayout time_twoWyaLayout;
    private LinearLayout oneWayLayout;
    private LinearLayout twoWayLayout;
    private LinearLayout time_oneWayLayout;
    private TextView stopped_oneway;
    private TextView timed_oneWay;
    private TextView minPriceText;
    private TextView maxPriceText;
    private View seperator_1;
    private View seperator_2;
    private View seperator_3;
    private View seperator_4;
    private View seperator_5;
    private View seperator_6;

    public FilterFragment_VH(View itemView) {
        super(itemView);
        this.clearFilters = (Button) itemView.findViewById(R.id.filterCleartext);
        clearFilters.setTypeface(Utils.getFont(itemView.getContext()));
        this.clearFilters.setOnClickListener(new OnClearFiltersClickListener());
        this.filterAction = (Button) itemView.findViewById(R.id.btnFilter);
        filterAction.setTypeface(Utils.getFont(itemView.getContext()));
        this.filterAction.setOnClickListener(new OnFilterActionListener());
        this.myToolbar = (Toolbar) itemView.findViewById(R.id.filter_toolbar);
        this.toolbarNavigation = (ImageButton) this.myToolbar.findViewById(R.id.toolbar_navigation_btn);
        this.toolbarNavigation.setImageResource(R.drawable.ic_action_close);
        this.toolbarNavigation.setOnClickListener(new OnCloseIconCLickListener());
        this.toolbarTitle = (TextView) this.myToolbar.findViewById(R.id.text_toolbar_title);
        toolbarTitle.setTypeface(Utils.getFont(itemView.getContext()));
        toolbarTitle.setTypeface(Utils.getBoldFont(itemView.getContext()));
        this.airlineNameRecyclerView = (RecyclerView) itemView.findViewById(R.id.airLineNamesRecyclerView);
        // Nested scrolling is turned off on each list so the lists don't scroll on their own
        // inside the panel and the enclosing scroll container moves them together.
        this.airlineNameRecyclerView.setNestedScrollingEnabled(false);
        this.charter_system_Recyclerview = (RecyclerView) itemView.findViewById(R.id.charter_system_recyclerview);
        this.charter_system_Recyclerview.setNestedScrollingEnabled(false);
        this.flight_class_Recyclerview = (RecyclerView) itemView.findViewById(R.id.class_types_recyclerview);
        this.flight_class_Recyclerview.setNestedScrollingEnabled(false);
        this.flight_time_Recyclerview = (RecyclerView) itemView.findViewById(R.id.flight_time_recyclerview);
        this.flight_time_Recyclerview.setNestedScrollingEnabled(false);
        this.flight_stopped_oneway_recyclerview = (RecyclerView) itemView.findViewById(R.id.flight_stopped_oneway_recyclerview);
        this.flight_stopped_oneway_recyclerview.setNestedScrollingEnabled(false);
        this.flight_stopped_twoway_recyclerview = (RecyclerView) itemView.findViewById(R.id.flight_stopped_twoway_recyclerview);
        this.flight_stopped_twoway_recyclerview.setNestedScrollingEnabled(false);
        this.flight_time_returned_Recyclerview = (RecyclerView) itemView.findViewById(R.id.flight_returned_time_recyclerview);
        this.flight_time_returned_Recyclerview.setNestedScrollingEnabled(false);

        this.priceSlider = (RangeSeekBar) itemView.findViewById(R.id.price_slider);
        this.oneWayLayout = (LinearLayout) itemView.findViewById(R.id.flight_stopped_oneway_layout);
        this.twoWayLayout = (LinearLayout) itemView.findViewById(R.id.flight_stopped_twoway_layout);
        this.time_oneWayLayout = (LinearLayout) itemView.findViewById(R.id.flight_time_returned_layout);
        this.stopped_oneway = (TextView) itemView.findViewById(R.id.flight_stopped_oneway_text);
        this.timed_oneWay = (TextView) itemView.findViewById(R.id.flight_time_text);
        this.minPriceText = (TextView) itemView.findViewById(R.id.filter_min_price);
        minPriceText.setTypeface(Utils.getFont(itemView.getContext()));
        this.maxPriceText = (TextView) itemView.findViewById(R.id.filter_max_price);
        maxPriceText.setTypeface(Utils.getFont(itemView.getContext()));

        this.seperator_1 = itemView.findViewById(R.id.view_1_filter);
        this.seperator_2 = itemView.findViewById(R.id.view_2_filter);
        this.seperator_3 = itemView.findViewById(R.id.view_3_filter);
        this.seperator_4 = itemView.findViewById(R.id.view_4_filter);
        this.seperator_5 = itemView.findViewById(R.id.view_5_filter);
        this.seperator_6 = itemView.findViewById(R.id.view_6_filter);

        // price range and visible filter sections depend on the stored reservation type
        if (new SharedPrefManager(itemView.getContext()).getReservationType().intValue() == 1) {
            this.priceSlider.setRange(50000, 600000);
            this.priceSlider.setValue(50000, 600000);
            this.minPriceText.setText("50000");
            this.maxPriceText.setText("600000");
            this.oneWayLayout.setVisibility(View.GONE);
            this.twoWayLayout.setVisibility(View.GONE);
            this.time_oneWayLayout.setVisibility(View.GONE);
            this.seperator_4.setVisibility(View.GONE);
            this.seperator_5.setVisibility(View.GONE);
            this.seperator_6.setVisibility(View.GONE);
        } else if (new SharedPrefManager(itemView.getContext()).getReservationType().intValue() == 2) {
            this.priceSlider.setRange(50000, 20000000);
            this.priceSlider.setValue(50000, 20000000);
            this.minPriceText.setText("50000");
            this.maxPriceText.setText("20000000");
            this.seperator_6.setVisibility(View.VISIBLE);
            this.oneWayLayout.setVisibility(View.VISIBLE);
            this.twoWayLayout.setVisibility(View.VISIBLE);
            // On a round trip, the return-time list is shown, and the stop and time labels switch
            // to their one-way and departure strings. On a one-way trip, the second stop list, its
            // separators and the return-time list are hidden, and the stop label uses the general
            // stop string.
            if (UserData.getInstance().isRounded()) {
                this.time_oneWayLayout.setVisibility(View.VISIBLE);
                this.stopped_oneway.setText(itemView.getContext().getResources().getString(R.string.flight_stopped_oneway_filter));
                this.seperator_6.setVisibility(View.VISIBLE);
                this.seperator_5.setVisibility(View.VISIBLE);
                this.twoWayLayout.setVisibility(View.VISIBLE);
                this.timed_oneWay.setText(itemView.getResources().getString(R.string.flight_depart_time_filter));
            } else {
                this.time_oneWayLayout.setVisibility(View.GONE);
                this.stopped_oneway.setText(itemView.getContext().getResources().getString(R.string.flight_stopped_filter));
                this.seperator_5.setVisibility(View.GONE);
                this.seperator_6.setVisibility(View.GONE);
                this.twoWayLayout.setVisibility(View.GONE);
            }
        }


        // The range handler is registered only after the initial setRange and setValue calls, so
        // the constructor's setup runs before any handler exists and does not touch minPrice,
        // maxPrice or the price labels.
        this.priceSlider.setOnRangeChangedListener(new OnPriceRangeChangedListener());
    }

    /**
     * Fills the return-time list, which is visible only for a type 2 round trip.
     */
    public void setFilterReturnedTimeAdapter(FilterFlightTimeAdapter filterFlightTwoWayTimeAdapter) {
        this.flight_time_returned_Recyclerview.setAdapter(filterFlightTwoWayTimeAdapter);
    }


    public void setOnFilterFragmentClickListenr(OnFilterFragmentClickListener onFilterFragmentClickListenr) {
        this.onFilterFragmentClickListenr = onFilterFragmentClickListenr;
    }

    /**
     * Only the airline list receives a layout manager through this holder.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.airlineNameRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(FilterAirlinesAdapter filterAirlinesAdapter) {
        this.airlineNameRecyclerView.setAdapter(filterAirlinesAdapter);
    }

    public void setFilterCharterSystemAdapter(FilterCharterSystemAdapter filterCharterSystemAdapter) {
        this.charter_system_Recyclerview.setAdapter(filterCharterSystemAdapter);
    }


    public void setFilterFlightClassTypesAdapter(FilterFlightClassTypesAdapter filterFlightClassTypesAdapter) {
        this.flight_class_Recyclerview.setAdapter(filterFlightClassTypesAdapter);
    }

    public void setFilterFlightTimeAdapter(FilterFlightTimeAdapter filterFlightTimeAdapter) {
        this.flight_time_Recyclerview.setAdapter(filterFlightTimeAdapter);
    }


    /**
     * Feeds the first stop list. For a type 2 one-way trip it is the only stop list shown,
     * labelled with the general stop string.
     */
    public void setFilterFlightStoppedAdapter(FilterStoppedFlightAdapter adapter) {
        this.flight_stopped_oneway_recyclerview.setAdapter(adapter);
    }


    /**
     * Feeds the second stop list, which is visible only for a type 2 round trip.
     */
    public void setFilterFlightStoppedTwowayAdapter(FilterStoppedFlightAdapter adapter) {
        this.flight_stopped_twoway_recyclerview.setAdapter(adapter);
    }


    /**
     * Callbacks raised by the panel. onPriceChanged carries whole-unit bounds, and the other three
     * report button and close taps.
     */
    public interface OnFilterFragmentClickListener {
        public void onPriceChanged(long min, long max);

        public void onFilterActionClicked();

        public void onClearFiltersClicked();

        public void onCloseClicked();

    }

    /**
     * Forwards the toolbar close tap. It needs a listener already set, since it does not check for
     * null.
     */
    private class OnCloseIconCLickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            System.out.println("FilterFragment_VH");
            System.out.println("OnCloseIconCLickListener.onClick");

            FilterFragment_VH.this.onFilterFragmentClickListenr.onCloseClicked();
        }
    }

    private class OnClearFiltersClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            System.out.println("FilterFragment_VH");
            System.out.println("OnClearFiltersClickListener.onClick");
            // The reset range follows the same reservation-type check as the constructor, but any
            // type other than 1, including unset ones, falls to the 20,000,000 range. The labels
            // use grouped digits to match what onRangeChanged writes.
            if (new SharedPrefManager(FilterFragment_VH.this.itemView.getContext()).getReservationType().intValue() == 1) {
                FilterFragment_VH.this.priceSlider.setValue(50000, 600000);
                FilterFragment_VH.this.minPriceText.setText("50,000");
                FilterFragment_VH.this.maxPriceText.setText("600,000");
            } else {
                FilterFragment_VH.this.priceSlider.setValue(50000, 20000000);
                FilterFragment_VH.this.minPriceText.setText("50,000");
                FilterFragment_VH.this.maxPriceText.setText("20,000,000");
            }
            // Clearing does not call onPriceChanged, so the owner must reset its own price bounds
            // in onClearFiltersClicked.
            if (FilterFragment_VH.this.onFilterFragmentClickListenr != null)
                FilterFragment_VH.this.onFilterFragmentClickListenr.onClearFiltersClicked();
        }
    }

    /**
     * Splits price handling into display and report. Labels update on every range change, and the
     * owner hears about it once per drag.
     */
    private class OnPriceRangeChangedListener implements RangeSeekBar.OnRangeChangedListener {
        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
            // The cast truncates toward zero. For example, a min of 125000.7f becomes 125000 and
            // is shown as "125,000", because the US number instance groups thousands with commas.
            minPrice = (long) min;
            maxPrice = (long) max;
            String minPrice_String = NumberFormat.getNumberInstance(Locale.US).format(minPrice);
            String maxPrice_String = NumberFormat.getNumberInstance(Locale.US).format(maxPrice);
            minPriceText.setText(minPrice_String);
            maxPriceText.setText(maxPrice_String);
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            // Reports the values cached by the last onRangeChanged. If the touch ends without a
            // range change, this sends whatever those fields already hold, which is 0 before any
            // change.
            onFilterFragmentClickListenr.onPriceChanged(minPrice, maxPrice);

        }
    }


    /**
     * Asks the owner to apply the current selections. The panel itself applies nothing.
     */
    private class OnFilterActionListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            System.out.println("FilterFragment_VH");
            System.out.println("OnFilterActionListener.onClick");
            if (FilterFragment_VH.this.onFilterFragmentClickListenr != null)
                FilterFragment_VH.this.onFilterFragmentClickListenr.onFilterActionClicked();
        }
    }
}
