/*
 * Builds a fixed, ordered list of domestic airports to show as top cities, picking one of three
 * hard-coded sets by a flavor string. One lazily created instance holds both the flavor and the
 * list. Callers run createresultList() and then read getResult(), which returns the same list
 * object that the next createresultList() clears and refills. The only flavor ever passed in is
 * "rahbaal", which matches neither case, so the default set of seven airports is built.
 */
package com.dranotor.bookflight.adapters;

import com.dranotor.bookflight.models.domesticcities.DomesticAirport;

import java.util.ArrayList;
import java.util.List;

public final class TopCityListCreator {

    private final List<DomesticAirport> result;
    /**
     * Created on the first getInstance() call and reused afterwards, so all callers share one
     * result list.
     */
    private static TopCityListCreator instance;


    public static TopCityListCreator getInstance() {
        if (instance == null) {
            instance = new TopCityListCreator("rahbaal");
        }
        return instance;
    }

    /**
     * Picks the airport set in createresultList(); it never changes, since the constructor is
     * private and only getInstance() calls it.
     */
    private final String FLAVOR_NAME;

    private TopCityListCreator(String mFLAVOR_NAME) {
        FLAVOR_NAME = mFLAVOR_NAME;
        result = new ArrayList<>();
    }

    /**
     * Each call builds the list again from empty, so every opening of the airports list gets the
     * top cities once. Entries keep insertion order.
     */
    public TopCityListCreator createresultList() {
        result.clear();

        switch (FLAVOR_NAME) {
            case "azarbelit":
                createBasedOnAzarBilt();
                break;

            case "naderiair":
                createBasedOnNaderi();
                break;

            // Any flavor other than the two named ones, "rahbaal" included, falls through to the
            // seven-city default.
            default:createAsUsual();
                break;
        }

        return this;
    }

    private void createAsUsual() {
        result.add(createDomesticAirport("THR", "تهران", "Tehran"));
        result.add(createDomesticAirport("AWZ", "اهواز", "AHWAZ"));
        result.add(createDomesticAirport("SYZ", "شیراز", "SHIRAZ"));
        result.add(createDomesticAirport("MHD", "مشهد", "MASHHAD"));
        result.add(createDomesticAirport("BND", "بندرعباس", "BANDAR ABBAS"));
        result.add(createDomesticAirport("IFN", "اصفهان", "ISFAHAN"));
        result.add(createDomesticAirport("TBZ", "تبریز", "TABRIZ"));
    }

    /**
     * Same cities as the default with GSM placed first, giving eight entries.
     */
    private void createBasedOnNaderi() {
        result.add(createDomesticAirport("GSM", "قشم", "GHESHM"));
        result.add(createDomesticAirport("THR", "تهران", "Tehran"));
        result.add(createDomesticAirport("AWZ", "اهواز", "AHWAZ"));
        result.add(createDomesticAirport("SYZ", "شیراز","SHIRAZ"));
        result.add(createDomesticAirport("MHD", "مشهد","MASHHAD"));
        result.add(createDomesticAirport("BND", "بندرعباس","BANDAR ABBAS"));
        result.add(createDomesticAirport("IFN", "اصفهان","ISFAHAN"));
        result.add(createDomesticAirport("TBZ", "تبریز","TABRIZ"));
    }

    /**
     * Nine entries: TBZ first, and KIH and KER added to the default cities in a different order.
     */
    private void createBasedOnAzarBilt() {

        result.add(createDomesticAirport("TBZ", "تبریز","TABRIZ"));
        result.add(createDomesticAirport("THR", "تهران","Tehran"));
        result.add(createDomesticAirport("MHD", "مشهد","MASHHAD"));
        result.add(createDomesticAirport("SYZ", "شیراز","SHIRAZ"));
        result.add(createDomesticAirport("IFN", "اصفهان","ISFAHAN"));
        result.add(createDomesticAirport("KIH", "کیش","KISH"));
        result.add(createDomesticAirport("BND", "بندرعباس","BANDAR ABBAS"));
        result.add(createDomesticAirport("AWZ", "اهواز","AHWAZ"));
        result.add(createDomesticAirport("KER", "کرمان","KERMAN"));
    }

    /**
     * Puts the airport code in id, the Persian name in cityName and the English name in
     * englishCityName; each call makes a new object.
     */
    private DomesticAirport createDomesticAirport(String airportCode, String cityName, String englishCityName) {
        DomesticAirport domesticAirport = new DomesticAirport();

        domesticAirport.setCityName(cityName);
        domesticAirport.setId(airportCode);
        domesticAirport.setEnglishCityName(englishCityName);
        return domesticAirport;
    }

    /**
     * Returns the live list, not a copy, so a caller holding it sees it emptied and refilled by
     * the next createresultList().
     */
    public List<DomesticAirport> getResult() {
        return result;
    }
}
