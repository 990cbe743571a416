/*
 * Declares the typed view holder for the fragment_flight_info layout: one final field for each
 * view that the layout gives an id, plus a bindable slot for a FlightDetailViewModel. Callers get
 * instances through the static inflate and bind factories, which pass the layout resource to
 * DataBindingUtil and cast the result. The overloads without a DataBindingComponent fill in the
 * default component and defer to the full overload. Storing the view model is left to a subclass,
 * while reading it back is answered here from the protected field.
 */
package com.dranotor.bookflight.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.test.viewmodels.FlightDetailViewModel;
import com.dranotor.bookflight.customView.LightTextView;

/**
 * The view fields are final and set once in the constructor, so each keeps pointing at the same
 * view for the life of the binding; the NonNull marks tell callers they may use them without
 * checks.
 */
public abstract class FragmentFlightInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView airlineLogo;
    @NonNull
    public final LightTextView txtAirline;
    @NonNull
    public final LightTextView txtAirlineName;
    @NonNull
    public final LightTextView txtAirplaneType;
    @NonNull
    public final LightTextView txtAirplaneTypeText;
    @NonNull
    public final LightTextView txtDepartureTime;
    @NonNull
    public final LightTextView txtDepartureTimeText;
    @NonNull
    public final LightTextView txtFlightCapacity;
    @NonNull
    public final LightTextView txtFlightCapacityText;
    @NonNull
    public final LightTextView txtFlightClass;
    @NonNull
    public final LightTextView txtFlightClassTypeText;
    /**
     * Typed as a plain TextView, unlike the LightTextView fields around it, so only TextView
     * methods are available on it without a cast.
     */
    @NonNull
    public final TextView txtFlightNumber;
    @NonNull
    public final LightTextView txtFlightNumberText;
    @NonNull
    public final LightTextView txtFlightPrice;
    @NonNull
    public final LightTextView txtFlightPriceText;
    @NonNull
    public final LightTextView txtFlightType;
    @NonNull
    public final LightTextView txtFlightTypeText;
    /**
     * Protected so the subclass setter can store into it; the Bindable mark makes it a data
     * binding property.
     */
    @Bindable
    protected FlightDetailViewModel mFlightDetailInfoViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks; the
     * view arguments arrive already cast, in the same order as the fields, and are stored
     * unchanged.
     */
    protected FragmentFlightInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView airlineLogo
        , LightTextView txtAirline
        , LightTextView txtAirlineName
        , LightTextView txtAirplaneType
        , LightTextView txtAirplaneTypeText
        , LightTextView txtDepartureTime
        , LightTextView txtDepartureTimeText
        , LightTextView txtFlightCapacity
        , LightTextView txtFlightCapacityText
        , LightTextView txtFlightClass
        , LightTextView txtFlightClassTypeText
        , TextView txtFlightNumber
        , LightTextView txtFlightNumberText
        , LightTextView txtFlightPrice
        , LightTextView txtFlightPriceText
        , LightTextView txtFlightType
        , LightTextView txtFlightTypeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.airlineLogo = airlineLogo;
        this.txtAirline = txtAirline;
        this.txtAirlineName = txtAirlineName;
        this.txtAirplaneType = txtAirplaneType;
        this.txtAirplaneTypeText = txtAirplaneTypeText;
        this.txtDepartureTime = txtDepartureTime;
        this.txtDepartureTimeText = txtDepartureTimeText;
        this.txtFlightCapacity = txtFlightCapacity;
        this.txtFlightCapacityText = txtFlightCapacityText;
        this.txtFlightClass = txtFlightClass;
        this.txtFlightClassTypeText = txtFlightClassTypeText;
        this.txtFlightNumber = txtFlightNumber;
        this.txtFlightNumberText = txtFlightNumberText;
        this.txtFlightPrice = txtFlightPrice;
        this.txtFlightPriceText = txtFlightPriceText;
        this.txtFlightType = txtFlightType;
        this.txtFlightTypeText = txtFlightTypeText;
    }

    /**
     * Abstract so the concrete binding decides what storing a view model does to pending bindings;
     * null is accepted and clears the value.
     */
    public abstract void setFlightDetailInfoViewModel(@Nullable FlightDetailViewModel flightDetailInfoViewModel);

    @Nullable
    public FlightDetailViewModel getFlightDetailInfoViewModel() {
        return mFlightDetailInfoViewModel;
    }

    @NonNull
    public static FragmentFlightInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    @NonNull
    public static FragmentFlightInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentFlightInfoBinding)DataBindingUtil.<FragmentFlightInfoBinding>inflate(inflater, R.layout.fragment_flight_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFlightInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    
    @NonNull
    public static FragmentFlightInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attach false returns a detached tree whose root layout parameters are
        // not resolved; the caller adds it to a container later, for example by returning it from
        // a fragment's onCreateView.
        return (FragmentFlightInfoBinding)DataBindingUtil.<FragmentFlightInfoBinding>inflate(inflater, R.layout.fragment_flight_info, null, false, bindingComponent);
    }

    /**
     * For a view that is already inflated; it is expected to be the root of a fragment_flight_info
     * layout.
     */
    public static FragmentFlightInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFlightInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calls the inherited static ViewDataBinding.bind with the layout id so the matching
        // binding class is chosen for that layout.
        return (FragmentFlightInfoBinding)bind(bindingComponent, view, R.layout.fragment_flight_info);
    }
}
