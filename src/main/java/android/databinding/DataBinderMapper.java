package android.databinding;

import android.view.View;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.databinding.FragmentFlightInfoBindingImpl;
import com.dranotor.bookflight.databinding.MultiDestinationRowItemBindingImpl;

/**
 * Maps this app's data-binding layouts to their binding classes, for DataBindingUtil and
 * ViewDataBinding of the data-binding library. A binding layout's root view carries the tag
 * "layout/<layout name>_0".
 */
class DataBinderMapper {

    /** The app's minSdkVersion; ViewDataBinding reads it to choose how views are tagged. */
    static final int TARGET_MIN_SDK = 17;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_flight_info) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_flight_info_0".equals(tag)) {
                return new FragmentFlightInfoBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_flight_info is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.multi_destination_row_item) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/multi_destination_row_item_0".equals(tag)) {
                return new MultiDestinationRowItemBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for multi_destination_row_item is invalid. Received: " + tag);
        }
        return null;
    }

    /** For layouts whose root is a merge tag; this app has none. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        if ("layout/fragment_flight_info_0".equals(tag)) {
            return R.layout.fragment_flight_info;
        }
        if ("layout/multi_destination_row_item_0".equals(tag)) {
            return R.layout.multi_destination_row_item;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /** The names of com.dranotor.bookflight.BR, indexed by their ids. */
    private static class InnerBrLookup {
        static final String[] sKeys = new String[]{
                "_all",
                "paxCount",
                "origin",
                "destination",
                "flightDetailInfoViewModel",
                "flightClass",
                "hasDepartureDateError",
                "hasOriginError",
                "hasDestinationError",
                "itemRowCheckForValidation",
                "departureDate",
                "itemRowIndex",
                "flightClassAndPaxCount",
                "hasFlightClassAndPaxCountError",
                "errorHandler",
                "rowItem"};
    }
}
