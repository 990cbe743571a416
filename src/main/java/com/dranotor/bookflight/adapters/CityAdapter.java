package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.view.View;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Domestic-airport adapter that shows a top-cities section above all other cities, each section
 * introduced by a header row.
 */
public class CityAdapter extends CountryAdapter {
    List<DomesticAirport> allCities = new ArrayList<>() ;
    List<DomesticAirport> topCities = new ArrayList<>() ;
    private Context context ;

    public CityAdapter(Context context, List<DomesticAirport> domesticAirports, List<DomesticAirport> domesticAirportsFilter) {
        super(context, domesticAirports, domesticAirportsFilter);
        this.context = context ;
        // Order matters: the top list must be filled before the main list is rebuilt from it.
        addTopTopCitiesToMainListInOrder();
        removeTopCitiesFromMainList();
    }

    private void addTopTopCitiesToMainListInOrder() {
        topCities.clear();
        topCities.addAll(TopCityListCreator.getInstance().createresultList().getResult());
    }


    /**
     * This methods removes the top cities from the main list of cities,
     * then builds a new list with the top cities first, followed by
     * the remaining cities, and refreshes the adapter with it.
     */
    private void removeTopCitiesFromMainList() {
        // Removal stops after eight matches. Any code matching after that point stays in the main
        // list.
        int numberOfTopCities = 8;
        int counter = 0 ;
        Iterator<DomesticAirport> iterator = domesticAirports.iterator() ;

        while (iterator.hasNext() && counter != numberOfTopCities) {
            DomesticAirport currentDomesticAirport = iterator.next() ;
            if(isCurrentDomesticAirportInListOfTopCities(currentDomesticAirport.getDomesticAirportCode())){
                iterator.remove(); // remove the item from main list
                counter ++;

            }

        }
        // Top cities go in first, so they lead the rebuilt list.
        insertTopCitiesToTheBeginingOfTheList();
        // This copy must come before refreshDomesticDataSet, which clears domesticAirports before
        // refilling it from allCities.
        allCities.addAll(domesticAirports); // add the main airport list to our newly-created list
        refreshDomesticDataSet(allCities);
    }

    private void insertTopCitiesToTheBeginingOfTheList() {
        allCities.addAll(topCities);
    }

    /**
     * Checks if the current domestic airport element is
     * in the list of top cities or not, if contains returns yes
     * otherwise no.
     * @param domesticAirportCode
     * @return
     */

    private boolean isCurrentDomesticAirportInListOfTopCities(String domesticAirportCode) {
        // Matching is exact and case-sensitive against the airport code, so "THR" matches but
        // "thr" does not.
        if ("rahbaal".equals("azarbelit")){
            if (     domesticAirportCode.equals("THR")
                    || domesticAirportCode.equals("AWZ")
                    || domesticAirportCode.equals("SYZ")
                    || domesticAirportCode.equals("MHD")
                    || domesticAirportCode.equals("BND")
                    || domesticAirportCode.equals("IFN")
                    || domesticAirportCode.equals("TBZ")
                    || domesticAirportCode.equals("KIH")
                    || domesticAirportCode.equals("KER")) {

                return true ;
            }
        }else if("rahbaal".equals("naderiair")){
            if (     domesticAirportCode.equals("THR")
                    || domesticAirportCode.equals("AWZ")
                        || domesticAirportCode.equals("GSM")
                            || domesticAirportCode.equals("SYZ")
                    || domesticAirportCode.equals("MHD")
                    || domesticAirportCode.equals("BND")
                    || domesticAirportCode.equals("IFN")
                    || domesticAirportCode.equals("TBZ")) {

                return true ;
            }
        }else{
            if ( domesticAirportCode.equals("THR")
                    || domesticAirportCode.equals("AWZ")
                    || domesticAirportCode.equals("SYZ")
                    || domesticAirportCode.equals("MHD")
                    || domesticAirportCode.equals("BND")
                    || domesticAirportCode.equals("IFN")
                    || domesticAirportCode.equals("TBZ")){

                return true ;
            }

        }


        return false ;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // While a search is typed, rows map one-to-one onto the filtered list with no header rows.
        if (isTyping()) {
            bindCityViewType(holder, position);

        } else  if ("rahbaal".equals("azarbelit")){
            // Same layout, with the second header at position 10.
            if (position != 0 && position != 10)
                bindCityViewType(holder, position - 1);
            else if (position == 0)
                bindTopCitiesHeader(holder);
            else
                bindAllCitiesHeader(holder);
        }else {
            // Position 0 and one fixed position hold header rows. Every other position is shifted
            // back past the headers above it, so position 1 shows index 0 and position 9 index 7.
            if (position != 0 && position != 8)
                bindCityViewType(holder, position < 8 ? position - 1 : position - 2);
            else if (position == 0)
                bindTopCitiesHeader(holder);
            else
                bindAllCitiesHeader(holder);
        }
    }


    /**
     * The two header rows come on top of the airports while no search is typed.
     */
    @Override
    public int getItemCount() {
        return isTyping() ? super.getItemCount() : super.getItemCount() + 2;
    }

    /**
     * Adapter header which is used to identify top cities and separate it from
     * all cities
     * @param holder
     */

    private void bindAllCitiesHeader(CountryViewHolder holder) {
        // Header rows hide the code and English name. When a holder is recycled for a city row,
        // bindCityViewType makes the code visible again.
        holder.airportCode.setVisibility(View.GONE);
        holder.airportEnglishName.setVisibility(View.GONE);
        holder.airportPersianName.setText("تمامی شهرها");
        holder.airportPersianName.setTextSize(20F);
        holder.parent.setBackgroundColor(context.getResources().getColor(R.color.airtour_gray));
    }

    private void bindTopCitiesHeader(CountryViewHolder holder) {
        holder.airportCode.setVisibility(View.GONE);
        holder.airportEnglishName.setVisibility(View.GONE);
        holder.airportPersianName.setText("شهرهای پر تردد");
        holder.airportPersianName.setTextSize(20F);
        holder.parent.setBackgroundColor(context.getResources().getColor(R.color.airtour_gray));
    }

    /**
     * this methods adds all cities with proper data
     * @param holder
     * @param position
     */
    private void bindCityViewType(CountryViewHolder holder, int position) {
        // Reads the filtered list, which refreshDomesticDataSet filled with top cities first.
        DomesticAirport airport = domesticAirportsFilter.get(position);
        holder.domesticAirport = airport;
        holder.airportCode.setVisibility(View.VISIBLE);
        holder.airportEnglishName.setVisibility(View.GONE);
        holder.airportCode.setText(airport.getDomesticAirportCode());
        holder.airportPersianName.setText(airport.getAirportPersianCityName());
        holder.airportPersianName.setTextSize(16F);
        holder.parent.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.airportPersianName.setTextSize(12F);
    }

}
