/*
 * Declares the views and the two bound variables of one multi-destination leg row, while the
 * subclass supplies the setters and the binding logic. inflate loads
 * R.layout.multi_destination_row_item through DataBindingUtil, which creates that subclass and
 * casts it back to this type. Callers then set a row item and an error handler and read the views
 * through the public fields.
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
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.multidestination.MultiDestinationRowItem;
import com.dranotor.bookflight.models.multidestination.MultiDestinationRowItemErrorHandler;

/**
 * Binding for the multi_destination_row_item layout: one leg of the multi-destination form. Each
 * public field is a view from that layout that has an id.
 */
public abstract class MultiDestinationRowItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtMultiDestClassAndPax;
    @NonNull
    public final TextView txtMultiDestDepartureDate;
    @NonNull
    public final TextView txtMultiDestDestination;
    @NonNull
    public final TextView txtMultiDestOrigin;
    @NonNull
    public final TextView txtMultiDestRowIndex;
    /**
     * Set only through setRowItem, whose implementation also registers the object for change
     * events and requests a rebind; assigning the field directly would skip both.
     */
    @Bindable
    protected MultiDestinationRowItem mRowItem;
    @Bindable
    protected MultiDestinationRowItemErrorHandler mErrorHandler;

    /**
     * _localFieldCount is the number of observed objects the subclass tracks; it passes 2, one per
     * variable.
     */
    protected MultiDestinationRowItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView txtMultiDestClassAndPax
        , TextView txtMultiDestDepartureDate
        , TextView txtMultiDestDestination
        , TextView txtMultiDestOrigin
        , TextView txtMultiDestRowIndex
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtMultiDestClassAndPax = txtMultiDestClassAndPax;
        this.txtMultiDestDepartureDate = txtMultiDestDepartureDate;
        this.txtMultiDestDestination = txtMultiDestDestination;
        this.txtMultiDestOrigin = txtMultiDestOrigin;
        this.txtMultiDestRowIndex = txtMultiDestRowIndex;
    }

    /**
     * Abstract so the subclass can register the object for change events and mark the views that
     * read it for rebinding.
     */
    public abstract void setRowItem(@Nullable MultiDestinationRowItem rowItem);

    @Nullable
    public MultiDestinationRowItem getRowItem() {
        return mRowItem;
    }

    public abstract void setErrorHandler(@Nullable MultiDestinationRowItemErrorHandler errorHandler);

    @Nullable
    public MultiDestinationRowItemErrorHandler getErrorHandler() {
        // Null until the form sets one, which it does when it checks its rows.
        return mErrorHandler;
    }

    /**
     * Uses DataBindingUtil's default binding component, which stays null unless the app sets one.
     */
    @NonNull
    public static MultiDestinationRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MultiDestinationRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the row is not added to
        // it.
        return (MultiDestinationRowItemBinding)DataBindingUtil.<MultiDestinationRowItemBinding>inflate(inflater, R.layout.multi_destination_row_item, root, attachToRoot, bindingComponent);
    }
}
