// Part of the booking-server stand-in: the flight search (api/flight/search) over the timetable.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import bookingserver.BookingServer.Reply;
import bookingserver.BookingServer.Request;

/**
 * Search answers domestic (ReservationType 1) and international (2) legs: one leg, a round trip's
 * two or a multi-destination trip's several. A proposal is one class of one timetable flight per leg, all legs of the same cabin; its id
 * ("type-adults-children-infants_flights-class-yyyyMMdd_...") is enough to compute it again, so
 * later endpoints find a proposal by id with {@link #proposal(String)}.
 */
final class SearchHandlers {
    /** The status text and the class name the app compares with its own strings. */
    static final String FULL_CAPACITY = "تکمیل ظرفیت";
    static final String NON_REFUNDABLE = "غیرقابل استرداد";

    private static final JsonObject TIMETABLE = Data.load("timetable.json").getAsJsonObject();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    private final Data data;

    SearchHandlers(Data data) {
        this.data = data;
    }

    static void register(BookingServer server) {
        server.on("/api/flight/search", new SearchHandlers(server.state.data)::search);
    }

    private Reply search(Request request) {
        JsonObject body = request.json();
        int type = number(body, "ReservationType", 1);
        int[] counts = counts(body);
        JsonArray legs = body.has("OriginDestinationInformations") && body.get("OriginDestinationInformations").isJsonArray()
                ? body.getAsJsonArray("OriginDestinationInformations") : new JsonArray();
        if (legs.size() == 0 || (type != 1 && type != 2))
            return searches("مسیر پرواز مشخص نشده است.", null);
        if (counts[0] < 1 || counts[2] > counts[0])
            return searches("تعداد مسافران نادرست است: دست کم یک بزرگسال لازم است و نوزادان بیش از بزرگسالان نباشند.", null);
        int cabin = number(body, "FlightSearchClassType", 0);
        List<List<Leg>> options = new ArrayList<>();
        for (JsonElement element : legs) {
            JsonObject leg = element.getAsJsonObject();
            Set<String> from = places(leg.get("Origin")), to = places(leg.get("Destination"));
            LocalDate date = date(leg.get("DepartureDateTime"));
            if (from.isEmpty() || to.isEmpty() || date == null)
                return searches("مبدا، مقصد یا تاریخ پرواز نادرست است.", null);
            options.add(legs(type, from, to, date, cabin, counts));
        }
        JsonArray proposals = new JsonArray();
        combine(type, counts, options, new ArrayList<>(), proposals);
        return searches(null, proposals);
    }

    /** The proposal a search gave this id, computed again from the timetable; null when none. */
    JsonObject proposal(String id) {
        try {
            String[] parts = id.split("_");
            String[] head = parts[0].split("-");
            int type = Integer.parseInt(head[0]);
            int[] counts = {Integer.parseInt(head[1]), Integer.parseInt(head[2]), Integer.parseInt(head[3])};
            List<Leg> legs = new ArrayList<>();
            for (int i = 1; i < parts.length; i++) {
                String[] key = parts[i].split("-");
                Leg found = null;
                for (JsonElement entry : timetable(type))
                    for (JsonElement fare : entry.getAsJsonObject().getAsJsonArray("classes"))
                        if (flights(entry.getAsJsonObject()).equals(key[0]) && Wrap.text(fare.getAsJsonObject(), "class").equals(key[1]))
                            found = new Leg(entry.getAsJsonObject(), fare.getAsJsonObject(), LocalDate.parse(key[2], DAY), counts);
                if (found == null)
                    return null;
                legs.add(found);
            }
            return legs.isEmpty() ? null : proposal(type, counts, legs);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Reply searches(String error, JsonArray proposals) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ErrorMessage", error);
        reply.add("FlightProposals", proposals);
        return Reply.json(reply);
    }

    /** Adults, children and infants: the passenger type quantities (codes 1, 2, 3), else the counts. */
    private static int[] counts(JsonObject body) {
        int[] counts = {number(body, "AdultCount", 0), number(body, "ChildCount", 0), number(body, "InfantCount", 0)};
        JsonElement summary = body.get("TravelerInfoSummary");
        if (summary != null && summary.isJsonObject() && summary.getAsJsonObject().has("PassengerTypeQuantities")) {
            for (JsonElement quantity : summary.getAsJsonObject().getAsJsonArray("PassengerTypeQuantities")) {
                int code = number(quantity.getAsJsonObject(), "Code", 0);
                if (code >= 1 && code <= 3)
                    counts[code - 1] = number(quantity.getAsJsonObject(), "Quantity", 0);
            }
        }
        return counts;
    }

    private static int number(JsonObject object, String key, int otherwise) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? otherwise : value.getAsInt();
    }

    /** The airport codes an end stands for: its own, or with IsMultiEndPoint every airport of its city. */
    private Set<String> places(JsonElement end) {
        Set<String> codes = new HashSet<>();
        if (end == null || !end.isJsonObject() || Wrap.text(end.getAsJsonObject(), "LocationCode") == null)
            return codes;
        String code = Wrap.text(end.getAsJsonObject(), "LocationCode").toUpperCase();
        codes.add(code);
        if (end.getAsJsonObject().has("IsMultiEndPoint") && end.getAsJsonObject().get("IsMultiEndPoint").getAsBoolean()) {
            String city = null;
            for (JsonElement airport : data.internationalAirports)
                if (code.equals(Wrap.text(airport.getAsJsonObject(), "a")))
                    city = Wrap.text(airport.getAsJsonObject(), "c");
            for (JsonElement airport : data.internationalAirports)
                if (city != null && city.equals(Wrap.text(airport.getAsJsonObject(), "c")))
                    codes.add(Wrap.text(airport.getAsJsonObject(), "a"));
        }
        return codes;
    }

    /** The day of "yyyy-M-dT00:00:00" (the app does not pad month and day), or null. */
    private static LocalDate date(JsonElement value) {
        try {
            String[] day = value.getAsString().split("T")[0].split("-");
            return LocalDate.of(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray timetable(int type) {
        return TIMETABLE.getAsJsonArray(type == 2 ? "international" : "domestic");
    }

    /** Every class of the cabin asked on every flight of the route that day; none for past days. */
    private List<Leg> legs(int type, Set<String> from, Set<String> to, LocalDate date, int cabin, int[] counts) {
        List<Leg> legs = new ArrayList<>();
        if (date.isBefore(LocalDate.now()))
            return legs;
        for (JsonElement element : timetable(type)) {
            JsonObject entry = element.getAsJsonObject();
            JsonArray segments = entry.getAsJsonArray("segments");
            boolean flies = !entry.has("days");
            for (JsonElement day : entry.has("days") ? entry.getAsJsonArray("days") : new JsonArray())
                flies |= day.getAsInt() == date.getDayOfWeek().getValue();
            if (!flies || !from.contains(Wrap.text(segments.get(0).getAsJsonObject(), "from"))
                    || !to.contains(Wrap.text(segments.get(segments.size() - 1).getAsJsonObject(), "to")))
                continue;
            for (JsonElement fare : entry.getAsJsonArray("classes"))
                if (inCabin(cabin, Wrap.text(fare.getAsJsonObject(), "type")))
                    legs.add(new Leg(entry, fare.getAsJsonObject(), date, counts));
        }
        return legs;
    }

    /** FlightSearchClassType: 0 all, 1 economy, 2 business, 3 first, 4 premium (class type codes as FlightGroup reads them). */
    private static boolean inCabin(int cabin, String type) {
        switch (cabin) {
            case 1:
                return "YWMEZN".contains(type);
            case 2:
                return "BC".contains(type);
            case 3:
                return "F".equals(type);
            case 4:
                return "SW".contains(type);
            default:
                return true;
        }
    }

    /** One proposal for each choice of a flight per leg, all in the first leg's cabin. */
    private void combine(int type, int[] counts, List<List<Leg>> options, List<Leg> chosen, JsonArray out) {
        if (chosen.size() == options.size()) {
            out.add(proposal(type, counts, chosen));
            return;
        }
        for (Leg leg : options.get(chosen.size())) {
            if (!chosen.isEmpty() && !chosen.get(0).cabin().equals(leg.cabin()))
                continue;
            chosen.add(leg);
            combine(type, counts, options, chosen, out);
            chosen.remove(chosen.size() - 1);
        }
    }

    /**
     * Pricing has one line per passenger type (adult, child, infant; international only the types
     * asked), each for one passenger of the type; Total is what all the passengers pay.
     */
    private JsonObject proposal(int type, int[] counts, List<Leg> legs) {
        StringBuilder id = new StringBuilder(type + "-" + counts[0] + "-" + counts[1] + "-" + counts[2]);
        JsonArray groups = new JsonArray();
        long[] fare = new long[3], tax = new long[3], discount = new long[3];
        boolean charter = false, nonRefundable = false;
        for (Leg leg : legs) {
            id.append('_').append(leg.key());
            groups.add(leg.group(data, type));
            for (int p = 0; p < 3; p++) {
                fare[p] += leg.fare.getAsJsonArray("fares").get(p).getAsLong();
                tax[p] += leg.fare.getAsJsonArray("tax").get(p).getAsLong();
                discount[p] += leg.fare.getAsJsonArray("discount").get(p).getAsLong();
            }
            charter |= leg.entry.has("charter") && leg.entry.get("charter").getAsBoolean();
            nonRefundable |= "none".equals(Wrap.text(leg.fare, "refund")) || NON_REFUNDABLE.equals(Wrap.text(leg.fare, "name"));
        }
        JsonArray pricing = new JsonArray();
        long total = 0;
        for (int p = 0; p < 3; p++) {
            if (type == 2 && p > 0 && counts[p] == 0)
                continue;
            JsonObject line = new JsonObject();
            line.addProperty("PaxType", p + 1);
            line.addProperty("Fare", fare[p]);
            line.addProperty("Tax", tax[p]);
            line.addProperty("Total", fare[p] + tax[p]);
            line.addProperty("Discount", 0);
            line.addProperty("WebsiteDiscount", discount[p]);
            pricing.add(line);
            total += counts[p] * (fare[p] + tax[p] - discount[p]);
        }
        JsonObject proposal = new JsonObject();
        proposal.addProperty("Id", id.toString());
        proposal.addProperty("System", Wrap.text(legs.get(0).entry, "system"));
        proposal.addProperty("IsCharter", charter);
        proposal.addProperty("RefundMethod", nonRefundable ? 2 : 1);
        proposal.addProperty("Total", total);
        proposal.add("FlightGroups", groups);
        proposal.add("Pricing", pricing);
        if (legs.get(0).fare.has("refund"))
            proposal.add("RefundPolicy2", legs.get(0).refundPolicy(fare[0] + tax[0]));
        return proposal;
    }

    private static String flights(JsonObject entry) {
        StringBuilder flights = new StringBuilder();
        for (JsonElement segment : entry.getAsJsonArray("segments"))
            flights.append(flights.length() == 0 ? "" : "+").append(Wrap.text(segment.getAsJsonObject(), "flight"));
        return flights.toString();
    }

    private static int zone(String airport) {
        JsonObject zones = TIMETABLE.getAsJsonObject("zones");
        return zones.has(airport) ? zones.get(airport).getAsInt() : 210;
    }

    /** One class of one timetable flight on one day, for the passengers asked. */
    private static final class Leg {
        final JsonObject entry, fare;
        final LocalDate date;
        final boolean full;

        Leg(JsonObject entry, JsonObject fare, LocalDate date, int[] counts) {
            this.entry = entry;
            this.fare = fare;
            this.date = date;
            // Infants sit on a lap: only adults and children need seats.
            this.full = fare.get("seats").getAsInt() < counts[0] + counts[1];
        }

        String key() {
            return flights(entry) + "-" + Wrap.text(fare, "class") + "-" + date.format(DAY);
        }

        String cabin() {
            return Wrap.text(fare, "type");
        }

        LocalDateTime departure() {
            return date.atTime(LocalTime.parse(Wrap.text(entry.getAsJsonArray("segments").get(0).getAsJsonObject(), "departs")));
        }

        /** The flight group: the whole leg, with one flight detail per segment (local times). */
        JsonObject group(Data data, int type) {
            JsonArray segments = entry.getAsJsonArray("segments");
            JsonArray details = new JsonArray();
            LocalDateTime arrival = null;
            for (JsonElement element : segments) {
                JsonObject segment = element.getAsJsonObject();
                LocalTime departs = LocalTime.parse(Wrap.text(segment, "departs"));
                LocalDateTime departure = arrival == null ? date.atTime(departs) : arrival.toLocalDate().atTime(departs);
                if (arrival != null && departure.isBefore(arrival))
                    departure = departure.plusDays(1);
                int minutes = segment.get("minutes").getAsInt();
                arrival = departure.plusMinutes(minutes + zone(Wrap.text(segment, "to")) - zone(Wrap.text(segment, "from")));
                JsonObject detail = new JsonObject();
                detail.addProperty("Id", details.size() + 1);
                detail.addProperty("FlightNumber", Wrap.text(segment, "flight"));
                detail.addProperty("MarketingCarrier", Wrap.text(entry, "airline"));
                detail.addProperty("Aircraft", Wrap.text(segment, "aircraft"));
                detail.addProperty("Class", Wrap.text(fare, "class"));
                detail.addProperty("Origin", Wrap.text(segment, "from"));
                detail.addProperty("Destination", Wrap.text(segment, "to"));
                detail.addProperty("DepartureDateTime", departure.format(DATE_TIME));
                detail.addProperty("DepartureTime", departure.format(TIME));
                detail.addProperty("ArrivalDateTime", arrival.format(DATE_TIME));
                detail.addProperty("ArrivalTime", arrival.format(TIME));
                detail.addProperty("Duration", String.format("%02d:%02d", minutes / 60, minutes % 60));
                details.add(detail);
            }
            JsonObject first = segments.get(0).getAsJsonObject(), last = segments.get(segments.size() - 1).getAsJsonObject();
            LocalDateTime departure = departure();
            long minutes = Duration.between(departure, arrival).toMinutes() - zone(Wrap.text(last, "to")) + zone(Wrap.text(first, "from"));
            JsonArray airlines = type == 2 ? data.internationalAirlines : data.domesticAirlines;
            JsonObject group = new JsonObject();
            group.addProperty("Origin", Wrap.text(first, "from"));
            group.addProperty("Destination", Wrap.text(last, "to"));
            group.addProperty("Departure", departure.format(DATE_TIME));
            group.addProperty("DepartureDate", date.toString());
            group.addProperty("DepartureTime", departure.format(TIME));
            group.addProperty("Arrival", arrival.format(DATE_TIME));
            group.addProperty("ArrivalTime", arrival.format(TIME));
            group.addProperty("Duration", String.valueOf(minutes));
            group.addProperty("DurationTotalMinutes", minutes);
            group.addProperty("NumberOfStops", String.valueOf(segments.size() - 1));
            group.addProperty("AirlineCode", Wrap.text(entry, "airline"));
            group.addProperty("AirlineName", Wrap.text(airlines.get(0).getAsJsonObject(), Wrap.text(entry, "airline")));
            group.addProperty("Class", Wrap.text(fare, "class"));
            group.addProperty("ClassType", cabin());
            group.addProperty("ClassTypeName", Wrap.text(fare, "name"));
            group.addProperty("StatusName", full ? FULL_CAPACITY : null);
            group.add("FlightDetails", details);
            return group;
        }

        /** The penalty rules of the class's refund rule set, dated from this departure and priced on one adult. */
        JsonObject refundPolicy(long adultTotal) {
            JsonArray rules = new JsonArray();
            for (JsonElement element : TIMETABLE.getAsJsonObject("refundRules").getAsJsonArray(Wrap.text(fare, "refund"))) {
                JsonObject rule = element.getAsJsonObject();
                boolean dated = !rule.get("hours").isJsonNull();
                JsonObject penalty = new JsonObject();
                penalty.add("By", rule.get("hours"));
                penalty.addProperty("ByDateTime", dated ? departure().minusHours(rule.get("hours").getAsInt()).format(DATE_TIME) : null);
                penalty.addProperty("Persian_By", Wrap.text(rule, "text"));
                penalty.addProperty("Percent", rule.get("percent").getAsInt());
                penalty.addProperty("PenaltyAmount", adultTotal * rule.get("percent").getAsInt() / 100);
                rules.add(penalty);
            }
            JsonObject policy = new JsonObject();
            policy.add("PenaltyRules", rules);
            return policy;
        }
    }
}
