package com.dranotor.bookflight.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotor.bookflight.BR;
import com.dranotor.bookflight.models.multidestination.MultiDestinationRowItem;
import com.dranotor.bookflight.models.multidestination.MultiDestinationRowItemErrorHandler;

/**
 * Concrete binding of multi_destination_row_item. The bound views carry the tags "binding_1" to
 * "binding_9" in the layout; their expressions are:
 * <pre>
 * txtMultiDestRowIndex       text       rowItem.itemRowIndex
 * txtMultiDestOrigin         text       rowItem.origin.locationName
 * mboundView3                visibility rowItem.itemRowCheckForValidation &amp;&amp; errorHandler.hasOriginError ? VISIBLE : GONE
 * txtMultiDestDestination    text       rowItem.destination.locationName
 * mboundView5                visibility rowItem.itemRowCheckForValidation &amp;&amp; errorHandler.hasDestinationError ? VISIBLE : GONE
 * txtMultiDestDepartureDate  text       rowItem.departureDate
 * mboundView7                visibility rowItem.itemRowCheckForValidation &amp;&amp; errorHandler.hasDepartureDateError ? VISIBLE : GONE
 * txtMultiDestClassAndPax    text       rowItem.flightClassAndPaxCount
 * mboundView9                visibility rowItem.itemRowCheckForValidation &amp;&amp; errorHandler.hasFlightClassAndPaxCountError ? VISIBLE : GONE
 * </pre>
 * Both variables are observed (local fields 0 and 1), so a property change they notify under its
 * BR id rebinds the views that read it.
 */
public class MultiDestinationRowItemBindingImpl extends MultiDestinationRowItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view with an id is bound, so all are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView9;

    public MultiDestinationRowItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root and the nine tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MultiDestinationRowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 observes rowItem, 1 observes errorHandler.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.txtMultiDestClassAndPax.setTag(null);
        this.txtMultiDestDepartureDate.setTag(null);
        this.txtMultiDestDestination.setTag(null);
        this.txtMultiDestOrigin.setTag(null);
        this.txtMultiDestRowIndex.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.rowItem == variableId) {
                setRowItem((MultiDestinationRowItem) variable);
            }
            else if (BR.errorHandler == variableId) {
                setErrorHandler((MultiDestinationRowItemErrorHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setRowItem(@Nullable MultiDestinationRowItem RowItem) {
        updateRegistration(0, RowItem);
        this.mRowItem = RowItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rowItem);
        super.requestRebind();
    }

    public void setErrorHandler(@Nullable MultiDestinationRowItemErrorHandler ErrorHandler) {
        updateRegistration(1, ErrorHandler);
        this.mErrorHandler = ErrorHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRowItem((MultiDestinationRowItem) object, fieldId);
            case 1 :
                return onChangeErrorHandler((MultiDestinationRowItemErrorHandler) object, fieldId);
        }
        return false;
    }

    /** Marks the views that read the changed property of the row; other properties are ignored. */
    private boolean onChangeRowItem(MultiDestinationRowItem RowItem, int fieldId) {
        long flag;
        if (fieldId == BR._all) {
            flag = 0x1L;
        } else if (fieldId == BR.itemRowIndex) {
            flag = 0x4L;
        } else if (fieldId == BR.origin) {
            flag = 0x8L;
        } else if (fieldId == BR.destination) {
            flag = 0x10L;
        } else if (fieldId == BR.departureDate) {
            flag = 0x20L;
        } else if (fieldId == BR.flightClassAndPaxCount) {
            flag = 0x40L;
        } else if (fieldId == BR.itemRowCheckForValidation) {
            flag = 0x80L;
        } else {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        return true;
    }

    private boolean onChangeErrorHandler(MultiDestinationRowItemErrorHandler ErrorHandler, int fieldId) {
        long flag;
        if (fieldId == BR._all) {
            flag = 0x2L;
        } else if (fieldId == BR.hasOriginError) {
            flag = 0x100L;
        } else if (fieldId == BR.hasDestinationError) {
            flag = 0x200L;
        } else if (fieldId == BR.hasDepartureDateError) {
            flag = 0x400L;
        } else if (fieldId == BR.hasFlightClassAndPaxCountError) {
            flag = 0x800L;
        } else {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MultiDestinationRowItem rowItem = mRowItem;
        MultiDestinationRowItemErrorHandler errorHandler = mErrorHandler;
        // A null variable binds as empty text and no error.
        boolean rowItemItemRowCheckForValidation = rowItem != null && rowItem.getItemRowCheckForValidation();

        if ((dirtyFlags & 0x1005L) != 0) {
            // read rowItem.itemRowIndex
            this.txtMultiDestRowIndex.setText(rowItem != null ? rowItem.getItemRowIndex() : null);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            // read rowItem.origin.locationName
            this.txtMultiDestOrigin.setText(rowItem != null ? rowItem.getOrigin().getLocationName() : null);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            // read rowItem.destination.locationName
            this.txtMultiDestDestination.setText(rowItem != null ? rowItem.getDestination().getLocationName() : null);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            // read rowItem.departureDate
            this.txtMultiDestDepartureDate.setText(rowItem != null ? rowItem.getDepartureDate() : null);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            // read rowItem.flightClassAndPaxCount
            this.txtMultiDestClassAndPax.setText(rowItem != null ? rowItem.getFlightClassAndPaxCount() : null);
        }
        if ((dirtyFlags & 0x1183L) != 0) {
            // read rowItem.itemRowCheckForValidation && errorHandler.hasOriginError
            this.mboundView3.setVisibility(rowItemItemRowCheckForValidation && errorHandler != null && errorHandler.getHasOriginError() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1283L) != 0) {
            // read rowItem.itemRowCheckForValidation && errorHandler.hasDestinationError
            this.mboundView5.setVisibility(rowItemItemRowCheckForValidation && errorHandler != null && errorHandler.getHasDestinationError() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1483L) != 0) {
            // read rowItem.itemRowCheckForValidation && errorHandler.hasDepartureDateError
            this.mboundView7.setVisibility(rowItemItemRowCheckForValidation && errorHandler != null && errorHandler.getHasDepartureDateError() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1883L) != 0) {
            // read rowItem.itemRowCheckForValidation && errorHandler.hasFlightClassAndPaxCountError
            this.mboundView9.setVisibility(rowItemItemRowCheckForValidation && errorHandler != null && errorHandler.getHasFlightClassAndPaxCountError() ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rowItem
        flag 1 (0x2L): errorHandler
        flag 2 (0x4L): rowItem.itemRowIndex
        flag 3 (0x8L): rowItem.origin
        flag 4 (0x10L): rowItem.destination
        flag 5 (0x20L): rowItem.departureDate
        flag 6 (0x40L): rowItem.flightClassAndPaxCount
        flag 7 (0x80L): rowItem.itemRowCheckForValidation
        flag 8 (0x100L): errorHandler.hasOriginError
        flag 9 (0x200L): errorHandler.hasDestinationError
        flag 10 (0x400L): errorHandler.hasDepartureDateError
        flag 11 (0x800L): errorHandler.hasFlightClassAndPaxCountError
        flag 12 (0x1000L): null
    flag mapping end*/
}
