// Small stand-in for the Metrix SDK (an analytics service), written for this app: only the members the app calls; events are only logged.
package ir.metrix.sdk;

import android.util.Log;

import java.util.Map;

public class Metrix {

    private static final String TAG = "Metrix";
    private static final Metrix INSTANCE = new Metrix();

    public static Metrix getInstance() {
        return INSTANCE;
    }

    public void newEvent(String slug) {
        Log.d(TAG, "newEvent " + slug);
    }

    public void newEvent(String slug, Map<String, String> attributes, Map<String, Double> metrics) {
        Log.d(TAG, "newEvent " + slug + " " + attributes + " " + metrics);
    }
}
