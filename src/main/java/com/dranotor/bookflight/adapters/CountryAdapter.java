/*
 * Backs a searchable airport list that runs in one of two modes: when adapterType is 100 it shows
 * international Airport entries, otherwise DomesticAirport entries. Each mode keeps a full list
 * and a shown list. Rows, item count and clicks read only the shown list, while the Filter from
 * getFilter searches the full list and puts its result into the shown list. The constructor
 * decides which pair of lists gets data, so setAdapterType should match it and be called before
 * the list is bound or searched.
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
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> implements Filterable {


    private static final String TAG = "CountryAdapter";
    /**
     * 100 selects the international mode; any other value, including the default 0, selects the
     * domestic mode. Every mode check in this class reads it at call time.
     */
    private int adapterType;
    /**
     * This class only stores it; CityAdapter reads it to decide whether its header rows are shown.
     */
    private boolean isTyping ;
    Context context;
    /**
     * Full international list that ListOFCountryFilter searches; internationalCitiesFilter holds
     * the rows currently shown.
     */
    ArrayList<Airport> internationalCities = new ArrayList<>();
    ArrayList<Airport> internationalCitiesFilter = new ArrayList<>();
    ListOFCountryFilter listOFCountryFilter;
    ListOfCityFilter listOFCityFilter;

    ClickCountryListener clickCountryListener;
    /**
     * Full domestic list that ListOfCityFilter searches; domesticAirportsFilter holds the rows
     * currently shown.
     */
    List<DomesticAirport> domesticAirports = new ArrayList<>();
    List<DomesticAirport> domesticAirportsFilter = new ArrayList<>();

    /**
     * Copies both lists into this adapter's own lists, so searching never changes the caller's
     * lists. The domestic pair stays empty here.
     */
    public CountryAdapter(Context context, ArrayList<Airport> airports, ArrayList<Airport> airportsFilter) {
        this.context = context;
        this.internationalCities.addAll(airports);
        this.internationalCitiesFilter.addAll(airportsFilter);
    }

    /**
     * The international pair stays empty here, so with adapterType 100 this instance shows no
     * rows.
     */
    public CountryAdapter(Context context, List<DomesticAirport> domesticAirports, List<DomesticAirport> domesticAirportsFilter) {
        this.context = context;
        this.domesticAirports.addAll(domesticAirports);
        this.domesticAirportsFilter.addAll(domesticAirportsFilter);
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setClickCountryListener(ClickCountryListener clickCountryListener) {
        this.clickCountryListener = clickCountryListener;
    }

    public boolean isTyping() {
        return isTyping;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One row layout serves both modes and CityAdapter's header rows, so viewType is not used.
        View v = LayoutInflater.from(context).inflate(R.layout.airport_layout, parent, false);
        return new CountryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {

        if (adapterType == 100) {
            bindCountryViewType(holder, position) ;
        } else {
         bindCityViewType(holder, position);

        }
    }

    private void bindCityViewType(CountryViewHolder holder, int position) {
        DomesticAirport airport = domesticAirportsFilter.get(position);
        holder.domesticAirport = airport;

        holder.airportCode.setText(airport.getDomesticAirportCode());
        holder.airportEnglishName.setText(airport.getDomesticAirportEnglishName());
        // The Persian line joins the Persian city name and the Persian airport name with a comma.
        holder.airportPersianName.setText(airport.getAirportPersianCityName() + ", " + airport.getDomesticPersianAirportName());
    }

    private void bindCountryViewType(CountryViewHolder holder, int position) {
        Airport airport = internationalCitiesFilter.get(position);
        holder.airport = airport;
        // The last line joins getC with the English country name.
        holder.airportCode.setText(airport.getA());
        holder.airportEnglishName.setText(airport.getB());
        holder.airportPersianName.setText(airport.getC() + ", " + airport.getAirportCountryEnglishName());
    }

    @Override
    @NonNull
    public Filter getFilter() {

        // Each mode gets one filter, created on first request and reused afterwards, so a filter's
        // fields carry over between searches.
        if (adapterType == 100) {
            if (listOFCountryFilter == null)
                listOFCountryFilter = new ListOFCountryFilter();

            return listOFCountryFilter;
        } else {
            if (listOFCityFilter == null)
                listOFCityFilter = new ListOfCityFilter();

            return listOFCityFilter;
        }


    }

    /**
     * Drops any search result and shows the full list of the current mode again.
     */
    public void clearAndAddAll() {
        if (adapterType == 100) {
            internationalCitiesFilter.clear();
            internationalCitiesFilter.addAll(internationalCities);
        } else {
            domesticAirportsFilter.clear();
            domesticAirportsFilter.addAll(domesticAirports);
        }

        notifyDataSetChanged();

    }

    /**
     * Replaces both the full and the shown domestic lists with the given list, so later searches
     * start from it. CityAdapter calls this with its reordered list.
     */
    protected void refreshDomesticDataSet(List<DomesticAirport> domesticAirports){
        domesticAirportsFilter.clear();
        domesticAirportsFilter.addAll(domesticAirports);
        this.domesticAirports.clear();
        this.domesticAirports.addAll(domesticAirports);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (adapterType == 100) {
            return internationalCitiesFilter.size();
        } else {
            return domesticAirportsFilter.size();
        }
    }

    /**
     * Stores the airport bound for the current mode. On a click, the handler reports the field
     * that matches adapterType at that moment, and does nothing while no listener is set.
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView airportCode, airportEnglishName, airportPersianName;
        Airport airport;
        DomesticAirport domesticAirport;
        View parent;

        public CountryViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.airport_row);
            airportCode = itemView.findViewById(R.id.airport_code);
            airportEnglishName = itemView.findViewById(R.id.airport_english_name);
            airportPersianName = itemView.findViewById(R.id.airport_persian_name);

            itemView.setOnClickListener(v -> {
                if (clickCountryListener != null) {
                    if (adapterType == 100) {
                        clickCountryListener.onClickCountry(airport);
                    } else {
                        clickCountryListener.onClickCountry(domesticAirport);
                    }
                }
            });
        }
    }

    /**
     * performFiltering runs on a worker thread and ranks the matches; publishResults then copies
     * them into domesticAirportsFilter on the main thread.
     */
    private class ListOfCityFilter extends Filter {
        /**
         * State of the latest search, shared with the reorder helpers, which read temp and remove
         * entries from filterItems.
         */
        private ArrayList<DomesticAirport> filterItems;
        private String temp;
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
           FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                filterItems = new ArrayList<>();
                for (DomesticAirport airport : domesticAirports) {
                    // The query is uppercased. Codes and Persian names are compared as stored,
                    // while English names are uppercased first, so typing thr matches the code
                    // THR.
                    temp = constraint.toString().toUpperCase();
                    if (airport.getDomesticAirportCode().contains(temp) ||
                            airport.getDomesticEnglishCityName().toUpperCase().contains(temp) ||
                                airport.getDomesticAirportEnglishName().toUpperCase().contains(temp) ||
                                     airport.getAirportPersianCityName().contains(temp) ||
                                            airport.getDomesticPersianAirportName().contains(temp)) {
                                                filterItems.add(airport);
                    }
                }

                // reorders the list of airports based on their IATA code
                // and English Name of Airports
                ArrayList finalFilterItems = new ArrayList();
                // Order matters: the exact code match is taken out first, then the entries whose
                // English city name starts with the query. Each helper removes what it takes, so
                // the rest follow without duplicates. For query ABC, an airport coded ABC comes
                // first, then cities beginning with ABC, then the other matches in list order.
                DomesticAirport sortedByCode = reorderBasedOnCode();
                ArrayList sortedByEnglishName = reorderBasedOnEnglishCountryName();
                if (sortedByCode != null) {
                    finalFilterItems.add(sortedByCode);
                }
                finalFilterItems.addAll(sortedByEnglishName);
                finalFilterItems.addAll(filterItems);
                results.values = finalFilterItems;
                results.count = finalFilterItems.size();
            } else {
                // A null or empty query returns the whole full list, which publishResults copies
                // into the shown list.
                results.values = domesticAirports ;
                results.count  = domesticAirports.size();
            }
            return results;
        }

        /**
         * reorder based on Domestic English City name
         */
        private ArrayList reorderBasedOnEnglishCountryName() {
            // Moves each match whose uppercased English city name starts with temp into a new
            // list, keeping their order.
            ArrayList<DomesticAirport> airports = new ArrayList<>();
            Iterator<DomesticAirport> airportIterator = filterItems.iterator();
            while (airportIterator.hasNext()) {
                DomesticAirport airport = airportIterator.next();
                if (airport.getDomesticEnglishCityName().toUpperCase().startsWith(temp)) {
                    airportIterator.remove();
                    airports.add(airport);
                }

            }
            return airports ;

        }

        /**
         * Reorders the Airport list, finds the exact match of the typed
         * IATA code and moves it to the beginning ot the list
         * @return IATA matching airport
         */
        private DomesticAirport reorderBasedOnCode(){
            // Stays null when no code equals temp exactly; only the first exact match is moved.
            DomesticAirport airport = null ;
            Iterator<DomesticAirport> airportIterator = filterItems.iterator();
            while (airportIterator.hasNext()) {
                DomesticAirport airport1 = airportIterator.next();
                if (airport1.getDomesticAirportCode().equals(temp)) {
                    airportIterator.remove();
                    airport = airport1 ;
                    break;
                }
            }
            return airport ;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches clear the shown list first, so a search with no matches leaves zero
            // rows.
            if (results.count == 0) {
                domesticAirportsFilter.clear();
                notifyDataSetChanged();
            }
            else {
                domesticAirportsFilter.clear();
                domesticAirportsFilter.addAll((ArrayList<DomesticAirport>) results.values);
                notifyDataSetChanged();
            }

        }
    }


    /**
     * Uses the same matching as the domestic filter but with no ranking, so matches keep the order
     * of internationalCities. The Persian city name is compared as stored and the other fields are
     * uppercased.
     */
    private class ListOFCountryFilter extends Filter {

        private ArrayList<Airport> filterItems;
        private String temp ;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                filterItems = new ArrayList<>();
                for (Airport airport : internationalCities) {
                    temp = constraint.toString().toUpperCase();
                    if (airport.getA().toUpperCase().contains(temp) ||
                            airport.getB().toUpperCase().contains(temp) ||
                                airport.getC().toUpperCase().contains(temp) ||
                                    airport.getAirportCityPersianName().contains(temp) ||
                                        airport.getAirportCountryAndCityEnglishName().toUpperCase().contains(temp))
                                            filterItems.add(airport);


                }

                results.values = filterItems;
                results.count = filterItems.size();
            } else {
                // A null or empty query restores the full international list.
                results.values = internationalCities;
                results.count = internationalCities.size();
            }
            return results;
        }

        /**
         * reorder based on Country English name
         */
        private ArrayList reorderBasedOnEnglishCountryName() {
            ArrayList<Airport> airports = new ArrayList<>();
            Iterator<Airport> airportIterator = filterItems.iterator();
            while (airportIterator.hasNext()) {
                Airport airport = airportIterator.next();
                if (airport.getAirportCountryAndCityEnglishName().startsWith(temp)) {
                    filterItems.remove(airport);
                    airports.add(airport);
                }

            }
            return airports ;

        }

        /**
         * Reorders the Airport list, finds the exact match of the typed
         * IATA code and moves it to the beginning ot the list
         * @return IATA matching airport
         */
        private Airport reorderBasedOnCode(){
           Airport airport = null ;
            Iterator<Airport> airportIterator = filterItems.iterator();
            while (airportIterator.hasNext()) {
                Airport airport1 = airportIterator.next();
                if (airport1.getCode().equals(temp)) {
                    airportIterator.remove();
                    airport = airport1 ;
                    break;
                }
            }
            return airport ;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // A search with no matches leaves the shown international list empty.
            if (results.count == 0) {
                internationalCitiesFilter.clear();
                notifyDataSetChanged();
            }
            else {
                internationalCitiesFilter.clear();
                internationalCitiesFilter.addAll((ArrayList<Airport>) results.values);
               notifyDataSetChanged();
            }

        }

    }

    /**
     * Does not refresh the list; the new value takes effect at the next bind or item count.
     */
    public void setIsTyping(boolean isTyping){
        this.isTyping =  isTyping ;
    }
    /**
     * There is one overload for each mode; the click handler picks the one that matches
     * adapterType.
     */
    public interface ClickCountryListener {
        void onClickCountry(Airport country);

        void onClickCountry(DomesticAirport domesticAirport);
    }


}
