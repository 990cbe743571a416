// Part of the booking-server stand-in: the fare rules of an international proposal (flight/GetFareRules).
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

import bookingserver.BookingServer.Reply;
import bookingserver.BookingServer.Request;

/**
 * Answers the rules of the proposal a search gave (FareRuleRequestId is its id): the timetable's
 * fare-rule set of each leg's class, one entry for each passenger type asked (0 adult, 1 child,
 * 2 infant) that the proposal prices.
 */
final class FareRuleHandlers {
    private static final JsonObject TIMETABLE = Data.load("timetable.json").getAsJsonObject();

    private final SearchHandlers search;

    private FareRuleHandlers(SearchHandlers search) {
        this.search = search;
    }

    static void register(BookingServer server) {
        server.on("/flight/GetFareRules", new FareRuleHandlers(new SearchHandlers(server.state.data))::fareRules);
    }

    private Reply fareRules(Request request) {
        JsonObject body = request.json();
        String id = Wrap.text(body, "FareRuleRequestId");
        JsonObject proposal = id == null ? null : search.proposal(id);
        if (proposal == null)
            return Reply.json(Wrap.error(1, "قوانین این پرواز یافت نشد؛ لطفا دوباره جستجو کنید."));
        Set<String> sets = new LinkedHashSet<>();
        for (JsonElement group : proposal.getAsJsonArray("FlightGroups"))
            sets.add(ruleSet(group.getAsJsonObject()));
        JsonArray rules = new JsonArray();
        for (String set : sets)
            if (set != null)
                rules.addAll(TIMETABLE.getAsJsonObject("fareRules").getAsJsonArray(set));
        JsonArray result = new JsonArray();
        JsonArray types = body.has("PassengerTypes") ? body.getAsJsonArray("PassengerTypes") : new JsonArray();
        for (JsonElement type : types)
            for (JsonElement line : proposal.getAsJsonArray("Pricing"))
                if (line.getAsJsonObject().get("PaxType").getAsInt() == type.getAsInt() + 1) {
                    JsonObject fareRules = new JsonObject();
                    fareRules.add("Rules", rules);
                    result.add(fareRules);
                }
        return Reply.json(Wrap.ok(result));
    }

    /** The fare-rule set of the timetable class a flight group was made from (its flights and class). */
    private static String ruleSet(JsonObject group) {
        StringBuilder flights = new StringBuilder();
        for (JsonElement detail : group.getAsJsonArray("FlightDetails"))
            flights.append(flights.length() == 0 ? "" : "+").append(Wrap.text(detail.getAsJsonObject(), "FlightNumber"));
        for (String list : new String[]{"international", "domestic"})
            for (JsonElement entry : TIMETABLE.getAsJsonArray(list)) {
                StringBuilder segments = new StringBuilder();
                for (JsonElement segment : entry.getAsJsonObject().getAsJsonArray("segments"))
                    segments.append(segments.length() == 0 ? "" : "+").append(Wrap.text(segment.getAsJsonObject(), "flight"));
                if (segments.toString().equals(flights.toString()))
                    for (JsonElement fare : entry.getAsJsonObject().getAsJsonArray("classes"))
                        if (Wrap.text(fare.getAsJsonObject(), "class").equals(Wrap.text(group, "Class")))
                            return Wrap.text(fare.getAsJsonObject(), "rules");
            }
        return null;
    }
}
