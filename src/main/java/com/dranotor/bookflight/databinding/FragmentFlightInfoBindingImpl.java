/*
 * Concrete binding for fragment_flight_info: it collects the inflated view tree into an array,
 * passes the views to the parent constructor by slot, and tracks pending work in one dirty-flag
 * word guarded by synchronized(this). invalidateAll marks work and asks for a rebind,
 * hasPendingBindings reads the flags, and executeBindings takes and clears them. setVariable
 * routes variable id 4 to the view-model setter, which stores the reference. No observable fields
 * are registered, so field change callbacks report nothing.
 */
package com.dranotor.bookflight.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.test.viewmodels.FlightDetailViewModel;

public class FragmentFlightInfoBindingImpl extends FragmentFlightInfoBinding {

    /**
     * No included layouts, so mapBindings has no nested layout to descend into.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root layout,
        // so the seventeen ids fill slots 1 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.airlineLogo, 1);
        sViewsWithIds.put(R.id.txtAirline, 2);
        sViewsWithIds.put(R.id.txtAirlineName, 3);
        sViewsWithIds.put(R.id.txtDepartureTimeText, 4);
        sViewsWithIds.put(R.id.txtDepartureTime, 5);
        sViewsWithIds.put(R.id.txtFlightPriceText, 6);
        sViewsWithIds.put(R.id.txtFlightPrice, 7);
        sViewsWithIds.put(R.id.txtFlightNumberText, 8);
        sViewsWithIds.put(R.id.txtFlightNumber, 9);
        sViewsWithIds.put(R.id.txtFlightTypeText, 10);
        sViewsWithIds.put(R.id.txtFlightType, 11);
        sViewsWithIds.put(R.id.txtFlightCapacityText, 12);
        sViewsWithIds.put(R.id.txtFlightCapacity, 13);
        sViewsWithIds.put(R.id.txtFlightClassTypeText, 14);
        sViewsWithIds.put(R.id.txtFlightClass, 15);
        sViewsWithIds.put(R.id.txtAirplaneTypeText, 16);
        sViewsWithIds.put(R.id.txtAirplaneType, 17);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and fills an array of 18 slots: one for the root plus one for each of
     * the 17 ids in sViewsWithIds.
     */
    public FragmentFlightInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentFlightInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields, matching onFieldChange returning false.
        // Each view argument is taken from the slot sViewsWithIds gave its id, not in field order:
        // for example txtAirplaneType, the fourth view argument, is read from slot 17, and
        // txtAirplaneTypeText from slot 16.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[2]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[3]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[17]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[16]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[5]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[4]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[13]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[12]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[15]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[8]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[7]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[6]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[11]
            , (com.dranotor.bookflight.customView.LightTextView) bindings[10]
            );
        // Slot 0 holds the root ConstraintLayout.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Drops the tag the inflated root carried; mapBindings has already run over the tree by
        // this point.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so lookups of the binding for that view return this
        // instance.
        setRootTag(root);
        // Runs only after every view field and mboundView0 are set, so the rebind it schedules
        // sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: afterwards 0x2 is the only bit set, replacing the
                // all-ones value from the field initializer, which has run by the time the
                // constructor calls this.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock; requestRebind schedules executeBindings rather than running it
        // on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, whether the all-ones start value or 0x2 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 4; any other id leaves the view model untouched and reports
        // false. A non-null value that is not a FlightDetailViewModel makes the cast throw, while
        // null passes through and clears the view model.
        boolean variableSet = true;
            if (4 == variableId) {
                setFlightDetailInfoViewModel((FlightDetailViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setFlightDetailInfoViewModel(@Nullable FlightDetailViewModel FlightDetailInfoViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.mFlightDetailInfoViewModel = FlightDetailInfoViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing happen in one synchronized block, so a concurrent invalidateAll is
        // either taken now or left for the next pass; the copied value is not used further and no
        // view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
