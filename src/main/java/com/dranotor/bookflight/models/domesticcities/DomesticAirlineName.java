/*
 * Keeps one process-wide list of airline name maps, loaded lazily from JSON stored through
 * SharedPrefManager. The first getInstance call parses that JSON with Gson into a list of
 * string-to-string maps and caches it. Later calls return the cached object and ignore their
 * context, so data saved afterwards is not seen unless setDomesticAirlineNames is called.
 */
package com.dranotor.bookflight.models.domesticcities;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DomesticAirlineName {

    private static DomesticAirlineName domesticAirlineNameInstance;

    private List<HashMap<String, String>> domesticAirlineNames = new ArrayList<>();

    public List<HashMap<String, String>> getDomesticAirlineNames() {
        return domesticAirlineNames;
    }

    public void setDomesticAirlineNames(List<HashMap<String, String>> domesticAirlineNames) {
        this.domesticAirlineNames = domesticAirlineNames;
    }

    private DomesticAirlineName() {
    }

    public static DomesticAirlineName getInstance(Context context) {
        if (domesticAirlineNameInstance == null) {
            domesticAirlineNameInstance = new DomesticAirlineName();
            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
            String airlines = sharedPrefManager.getDomesticAirlineNamesList();
            Gson gson = new Gson();
            // If the stored string is null, Gson returns null, and the cached list is then null.
            List<HashMap<String, String>> airlineNames = gson.fromJson(airlines, new TypeToken<List<HashMap<String, String>>>() {
            }.getType());
            domesticAirlineNameInstance.setDomesticAirlineNames(airlineNames);
        }
        return domesticAirlineNameInstance;
    }
}
