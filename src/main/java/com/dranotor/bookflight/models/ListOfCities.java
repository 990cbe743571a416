package com.dranotor.bookflight.models;

import java.util.ArrayList;

/**
 * The built-in list of domestic cities, shared through getInstance() once init() has filled it.
 * The frequent cities are the same as TopCityListCreator's usual top cities.
 * The frequent cities lead the headered list, under the same section titles as the strings
 * all_cities and frequent_cities that ListOfCitiesAdapter compares its rows with.
 */
public class ListOfCities extends ArrayList<City> {

    private static final String FREQUENT_CITIES_HEADER = "شهرهای پرتردد";
    private static final String ALL_CITIES_HEADER = "همه شهرها";

    private static ListOfCities instance;

    private static final String[] FREQUENT_CODES = {"THR", "AWZ", "SYZ", "MHD", "BND", "IFN", "TBZ"};

    private ListOfCities() {
    }

    /**
     * Fills the shared list on the first call; later calls keep it as it is.
     */
    public static void init() {
        if (instance != null) {
            return;
        }
        ListOfCities cities = new ListOfCities();
        cities.add(new City("THR", "تهران", 1));
        cities.add(new City("MHD", "مشهد", 1));
        cities.add(new City("SYZ", "شیراز", 1));
        cities.add(new City("IFN", "اصفهان", 1));
        cities.add(new City("TBZ", "تبریز", 1));
        cities.add(new City("AWZ", "اهواز", 1));
        cities.add(new City("BND", "بندرعباس", 1));
        cities.add(new City("KIH", "کیش", 1));
        cities.add(new City("GSM", "قشم", 1));
        cities.add(new City("KER", "کرمان", 1));
        cities.add(new City("RAS", "رشت", 1));
        cities.add(new City("SRY", "ساری", 1));
        cities.add(new City("OMH", "ارومیه", 1));
        cities.add(new City("KSH", "کرمانشاه", 1));
        cities.add(new City("ZAH", "زاهدان", 1));
        cities.add(new City("YES", "یاسوج", 1));
        cities.add(new City("AZD", "یزد", 1));
        cities.add(new City("BUZ", "بوشهر", 1));
        cities.add(new City("ABD", "آبادان", 1));
        cities.add(new City("ADU", "اردبیل", 1));
        cities.add(new City("HDM", "همدان", 1));
        cities.add(new City("GBT", "گرگان", 1));
        cities.add(new City("ZBR", "چابهار", 1));
        cities.add(new City("BJB", "بجنورد", 1));
        cities.add(new City("SNX", "سمنان", 1));
        cities.add(new City("XBJ", "بیرجند", 1));
        cities.add(new City("AJK", "اراک", 1));
        cities.add(new City("KHD", "خرم آباد", 1));
        cities.add(new City("IIL", "ایلام", 1));
        cities.add(new City("SDG", "سنندج", 1));
        cities.add(new City("JWN", "زنجان", 1));
        cities.add(new City("LRR", "لار", 1));
        instance = cities;
    }

    /**
     * Null until init() has run.
     */
    public static ListOfCities getInstance() {
        return instance;
    }

    /**
     * The Persian name of the city with this code, or null when the list has no such code.
     */
    public String getCityName(String code) {
        for (City city : this) {
            if (city.getCode().equals(code)) {
                return city.getName();
            }
        }
        return null;
    }

    /**
     * The frequent-cities title, the frequent cities, then the all-cities title and every city.
     */
    public ArrayList<Object> getListWithHeaders() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(FREQUENT_CITIES_HEADER);
        for (String code : FREQUENT_CODES) {
            for (City city : this) {
                if (city.getCode().equals(code)) {
                    list.add(city);
                }
            }
        }
        list.add(ALL_CITIES_HEADER);
        list.addAll(this);
        return list;
    }
}
