/*
 * Lists nationality names from Constants.countries and lets the user narrow them by prefix through
 * Android's Filter. The filter builds a matching list from the full country array, and
 * publishResults replaces arrayListNationality with it and refreshes every row; clearAndAddAll
 * restores the full array. A tap on a row passes the name at that position to
 * ClickNationalityListener, which must be set before any tap because the click handler does not
 * check it for null.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NationalityAdapter extends RecyclerView.Adapter<NationalityAdapter.NationalityViewHolder> implements Filterable {

    Context context;
    /**
     * Holds the rows currently shown; the filter and clearAndAddAll replace its contents, while
     * Constants.countries stays the full source.
     */
    ArrayList<String> arrayListNationality = new ArrayList<>();

    ListOfNationalityFilter listOfNationalityFilter;
    ClickNationalityListener clickNationalityListener;

    public NationalityAdapter(Context context) {
        this.context = context;
        arrayListNationality.addAll(Arrays.asList(Constants.countries));
    }

    public void setClickNationalityListener(ClickNationalityListener clickNationalityListener) {
        this.clickNationalityListener = clickNationalityListener;

    }

    @Override
    public NationalityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.country_layout_spinner, parent, false);
        return new NationalityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NationalityAdapter.NationalityViewHolder holder, int position) {
        // The name is also stored on the holder, but clicks read the list by position instead.
        holder.country_name = arrayListNationality.get(position);
        holder.textView.setText(holder.country_name);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // The filter is created on first request and reused after that.
        if (listOfNationalityFilter == null) {
            listOfNationalityFilter = new ListOfNationalityFilter();
        }
        return listOfNationalityFilter;
    }

    @Override
    public int getItemCount() {
        return arrayListNationality.size();
    }

    /**
     * Undoes any filtering by reloading every country and redrawing all rows.
     */
    public void clearAndAddAll() {
        arrayListNationality.clear();
        arrayListNationality.addAll(Arrays.asList(Constants.countries));
        notifyDataSetChanged();
    }

    private class ListOfNationalityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns the whole array. Otherwise matching is a
            // case-insensitive prefix test: typing "ge" keeps each entry whose upper-cased form
            // starts with "GE", in array order.
            if (constraint != null && constraint.length() != 0) {

                ArrayList filerItems = new ArrayList();

                for (int i = 0; i < Arrays.asList(Constants.countries).size(); i++) {


                    if (Arrays.asList(Constants.countries).get(i).toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filerItems.add(Arrays.asList(Constants.countries).get(i));
                    }
                }

                results.values = filerItems;
                results.count = filerItems.size();

            } else {
                results.values = Arrays.asList(Constants.countries);
                results.count = Arrays.asList(Constants.countries).size();

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; zero matches empties the list, so no rows are shown.
            if (results.count == 0) {
                arrayListNationality.clear();
                notifyDataSetChanged();
            } else {
                arrayListNationality.clear();
                // results.values is either an ArrayList or an Arrays.asList view
                arrayListNationality.addAll((List) results.values);
                notifyDataSetChanged();
            }
        }
    }

    public class NationalityViewHolder extends RecyclerView.ViewHolder {
        private String country_name;
        private TextView textView;

        public NationalityViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_country);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The name comes from the current, possibly filtered, list at the tapped
                    // position.
                    clickNationalityListener.onClickCountry(arrayListNationality.get(position));
                }
            });


        }
    }

    public interface ClickNationalityListener {
        void onClickCountry(String name);
    }
}
