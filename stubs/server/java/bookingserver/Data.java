// Part of the booking-server stand-in: the read-only data its answers are computed from.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;

public class Data {
    public final JsonArray domesticAirports = load("domestic-airports.json").getAsJsonArray();
    public final JsonArray internationalAirports = load("international-airports.json").getAsJsonArray();
    public final JsonArray domesticAirlines = load("DomesticAirlinesListFa.js").getAsJsonArray();
    public final JsonArray internationalAirlines = load("InternationalAirlinesListFa.js").getAsJsonArray();
    /** The app's latest version and the times the reference lists last changed. */
    public final JsonObject release = load("release.json").getAsJsonObject();
    public final JsonArray users = load("users.json").getAsJsonArray();

    static JsonElement load(String name) {
        try (Reader reader = BookingServer.dataFile(name)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
