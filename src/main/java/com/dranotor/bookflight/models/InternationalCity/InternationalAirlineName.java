/*
 * Lazily builds one process-wide instance holding a list of string-to-string maps. Gson decodes
 * the list from a JSON string read through SharedPrefManager on the first getInstance call. Later
 * calls return the cached instance without re-reading preferences, so data stored afterward is
 * seen only through setInternationalAirlineNames.
 */
package com.dranotor.bookflight.models.InternationalCity;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InternationalAirlineName {
    /**
     * Stays null until the first getInstance call; the Context passed in that call is the only one
     * used for loading.
     */
    private static InternationalAirlineName InternationalAirlineNameInstance;

    public List<HashMap<String, String>> getInternationalAirlineNames() {
        return InternationalAirlineNames;
    }

    public void setInternationalAirlineNames(List<HashMap<String, String>> InternationalAirlineNames) {
        this.InternationalAirlineNames = InternationalAirlineNames;
    }

    /**
     * Starts empty, but getInstance replaces it with the decoded result, which is null if the
     * stored JSON is null.
     */
    private List<HashMap<String, String>> InternationalAirlineNames = new ArrayList<>();

    private InternationalAirlineName() {

    }

    public static InternationalAirlineName getInstance(Context context) {

        if (InternationalAirlineNameInstance == null) {
            InternationalAirlineNameInstance = new InternationalAirlineName();

            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
            String airlines = sharedPrefManager.getInternationalAirlineNamesList();


            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic type, so Gson creates
            // HashMap<String, String> elements instead of its own default map type.
            List<HashMap<String, String>> InternationalAirlineNames =
                    gson.fromJson(airlines, new TypeToken<List<HashMap<String, String>>>() {
                    }.getType());

            InternationalAirlineNameInstance.setInternationalAirlineNames(InternationalAirlineNames);
        }

        return InternationalAirlineNameInstance;
    }
}
