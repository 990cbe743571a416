/*
 * Backs a pinned-section city list whose rows mix header strings and City objects. Header rows are
 * those equal to the all-cities or frequent-cities string resources; they get their own view type,
 * a highlight background and centered text, and they are the pinned rows. The items list is the
 * same object handed to ArrayAdapter, so replacing its contents changes what is shown. Filtering
 * searches the snapshot stored by updateDataSet(ListOfCities), keeps only City rows whose name or
 * code starts with the query regardless of case, and writes the matches back into items.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.ListOfCities;
import com.hb.views.PinnedSectionListView;

import java.util.ArrayList;

public class ListOfCitiesAdapter extends ArrayAdapter implements PinnedSectionListView.PinnedSectionListAdapter, Filterable {

    private Context mContext;
    private ArrayList<Object> items;
    /**
     * Snapshot that filtering searches; volatile because Filter runs performFiltering on a worker
     * thread while updateDataSet replaces the reference on the caller's thread. It starts empty,
     * so filtering before updateDataSet(ListOfCities) yields no rows.
     */
    private volatile ArrayList<Object> filtredItems;
    private ListOfCitiesFilter listOfCitiesFilter;

    public ListOfCitiesAdapter(Context context, int resource, ArrayList<Object> objects) {
        super(context, resource, objects);
        mContext = context;
        this.items = objects;
        this.filtredItems = new ArrayList<>();
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast requires the row resource passed to the constructor to inflate a TextView. The
        // city-row path never resets a header's background or gravity, but the two view types keep
        // ListView from recycling a header view into a city row.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(Utils.getFontIranSans(parent.getContext()));
        view.setTextColor(parent.getResources().getColor(android.R.color.black));

        if (getItemViewType(position) == 1) {
            view.setTextColor(parent.getResources().getColor(android.R.color.black));
            view.setBackgroundColor(parent.getResources().getColor(R.color.toolbar_city));
            view.setGravity(Gravity.CENTER);
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused.
        if (listOfCitiesFilter == null) {
            listOfCitiesFilter = new ListOfCitiesFilter();
        }
        return listOfCitiesFilter;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item, City or string, is compared to the header strings with equals, so only strings
        // matching a header's text count as type 1.
        if (getItem(position).equals(mContext.getResources().getString(R.string.all_cities)) || getItem(position).equals(mContext.getResources().getString(R.string.frequent_cities))) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    public void updateDataSet(ListOfCities objects) {
        items.clear();
        items.addAll(objects);

        // Only this overload refreshes the filter snapshot.
        filtredItems = new ArrayList<Object>(objects);
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown rows, headers included, without touching the snapshot, so later filtering
     * still searches the data from the last ListOfCities update.
     */
    public void updateDataSet(ArrayList<Object> headeredObjects) {
        items.clear();
        items.addAll(headeredObjects);
        notifyDataSetChanged();
    }

    private class ListOfCitiesFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<Object> source = filtredItems;

            // An empty query returns the snapshot itself, including any non-City entries it holds.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = source;
                filterResults.count = source.size();
            } else {
                ArrayList<Object> filterItems = new ArrayList<>();
                for (int i = 0; i < source.size(); i++) {
                    Object object = source.get(i);
                    // Non-City entries such as headers are dropped from a filtered result.
                    if (object instanceof City) {
                        if (((City) object).getName().toUpperCase().startsWith(constraint.toString().toUpperCase())
                                || ((City) object).getCode().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                            filterItems.add(object);
                        }
                    }
                }
                filterResults.values = filterItems;
                filterResults.count = filterItems.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; a zero count clears items, otherwise items takes the matched
            // rows.
            if (results.count == 0) {
                items.clear();
                notifyDataSetChanged();
            } else {
                items.clear();
                items.addAll((ArrayList<Object>) results.values);
                notifyDataSetChanged();
            }
        }
    }
}
