// Part of the booking-server stand-in: the calls with no screen of their own (queue messages,
// voice booking, airline logos and the flight-offer calendar).
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import bookingserver.BookingServer.Reply;
import bookingserver.BookingServer.Request;

final class BackgroundCallHandlers {
    private static final String LOGO_PATH = "/Content/Images/airlineslogo/";
    /** How many days, from today, the offer calendar answers for. */
    private static final int OFFER_DAYS = 30;

    private final State state;
    /** Flights with their days and fares, for the offer calendar (the search timetable's shape). */
    private final JsonObject timetable = Data.load("timetable.json").getAsJsonObject();
    /** The users' queue messages by id, with what each user did with them. */
    private final Map<Integer, Message> messages = new ConcurrentHashMap<>();

    private static final class Message {
        final JsonObject data;
        volatile boolean read;
        /** "Approve" or "Reject" once answered. */
        volatile String action;

        Message(JsonObject data) {
            this.data = data;
        }
    }

    private BackgroundCallHandlers(State state) {
        this.state = state;
        for (JsonElement e : Data.load("queues.json").getAsJsonArray()) {
            messages.put(e.getAsJsonObject().get("Id").getAsInt(), new Message(e.getAsJsonObject()));
        }
    }

    static void register(BookingServer server) {
        BackgroundCallHandlers calls = new BackgroundCallHandlers(server.state);
        server.on("/api/flight/QueueCheckUnread", calls::checkUnread);
        server.on("/api/flight/QueueRead", calls::read);
        server.on("/api/flight/QueueReadDetails", calls::readDetails);
        server.on("/api/flight/QueueAction", calls::act);
        server.on("/api/VoiceBookFlight", calls::voice);
        server.on("/api/Flight/GetAllLogoes", calls::logos);
        for (String code : calls.airlineCodes()) {
            server.on(LOGO_PATH + code + ".png", request -> calls.logoImage(code));
        }
        server.on("/api/flight/SearchFlightCalendar2", calls::offers);
    }

    // Queue messages: the signed-in user's own, unread until their details are read.

    private List<Message> messagesOf(State.User user) {
        List<Message> own = new ArrayList<>();
        for (Message m : new TreeMap<>(messages).values()) {
            if (user.email.equalsIgnoreCase(Wrap.text(m.data, "Email"))) own.add(m);
        }
        return own;
    }

    private Message messageOf(State.User user, String id) {
        try {
            Message m = messages.get(Integer.parseInt(id));
            return m != null && user.email.equalsIgnoreCase(Wrap.text(m.data, "Email")) ? m : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String status(Message m) {
        if (!m.data.get("CanAnswer").getAsBoolean()) return "Informed";
        if (m.action == null) return "Pending";
        return "Approve".equals(m.action) ? "Approved" : "Rejected";
    }

    private Reply checkUnread(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        int unread = 0;
        for (Message m : messagesOf(user)) if (!m.read) unread++;
        JsonObject result = new JsonObject();
        result.addProperty("Successful", true);
        result.addProperty("Unread", unread);
        return Reply.json(Wrap.ok(result));
    }

    private Reply read(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        JsonArray queues = new JsonArray();
        for (Message m : messagesOf(user)) {
            JsonObject q = new JsonObject();
            for (String key : new String[]{"Id", "Reference", "Content", "Body", "CreatedDate", "CreatedDatePersian", "Type", "Mobile"}) {
                q.add(key, m.data.get(key));
            }
            int passengers = m.data.getAsJsonArray("Passengers").size();
            q.addProperty("ActionType", m.action);
            q.addProperty("Status", status(m));
            q.addProperty("NumberOfPassengers", passengers);
            q.addProperty("NumberOfConfirmed", "Approve".equals(m.action) ? passengers : 0);
            q.add("FlightNumber", m.data.get("FlightNumberNew"));
            q.add("DepartureDate", m.data.get("DepartureDateNew"));
            queues.add(q);
        }
        JsonObject result = new JsonObject();
        result.addProperty("Successful", true);
        result.add("Queues", queues);
        return Reply.json(Wrap.ok(result));
    }

    private Reply readDetails(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        Message m = messageOf(user, Wrap.text(request.json(), "QueueId"));
        if (m == null) return Reply.json(Wrap.error(404, "پیام پیدا نشد"));
        m.read = true;
        boolean open = m.data.get("CanAnswer").getAsBoolean() && m.action == null;
        JsonArray details = new JsonArray();
        for (JsonElement p : m.data.getAsJsonArray("Passengers")) {
            JsonObject d = new JsonObject();
            d.add("QueueId", m.data.get("Id"));
            for (String key : new String[]{"Reference", "FlightNumberOld", "FlightNumberNew", "DepartureTimeOld", "DepartureTimeNew",
                    "DepartureDateOld", "DepartureDateNew", "Cabin", "Route", "IssueDate"}) {
                d.add(key, m.data.get(key));
            }
            d.add("PassengerName", p.getAsJsonObject().get("PassengerName"));
            d.add("TicketNumber", p.getAsJsonObject().get("TicketNumber"));
            d.addProperty("Status", status(m));
            d.add("LastModified", m.data.get("CreatedDate"));
            d.addProperty("HasApprovalOption", open);
            d.addProperty("HasRejectionOption", open);
            d.addProperty("HasSeat", true);
            d.addProperty("IsActionEnabled", open);
            details.add(d);
        }
        JsonObject result = new JsonObject();
        result.addProperty("Successful", true);
        result.add("QueueDetails", details);
        return Reply.json(Wrap.ok(result));
    }

    private Reply act(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        JsonObject body = request.json();
        Message m = messageOf(user, Wrap.text(body, "QueueId"));
        String action = Wrap.text(body, "ActionType");
        if (m == null) return Reply.json(Wrap.error(404, "پیام پیدا نشد"));
        if (!m.data.get("CanAnswer").getAsBoolean()) return Reply.json(Wrap.error(400, "این پیام نیازی به پاسخ ندارد"));
        if (m.action != null) return Reply.json(Wrap.error(409, "به این پیام قبلا پاسخ داده شده است"));
        if (!"Approve".equals(action) && !"Reject".equals(action)) return Reply.json(Wrap.error(400, "پاسخ نامعتبر است"));
        m.action = action;
        JsonObject result = new JsonObject();
        result.addProperty("Successful", true);
        return Reply.json(Wrap.ok(result));
    }

    // Voice booking: the first two domestic cities named in the text are the origin and destination.

    private Reply voice(Request request) {
        String text = Wrap.text(request.json(), "Text");
        TreeMap<Integer, JsonObject> named = new TreeMap<>();
        for (JsonElement e : state.data.domesticAirports) {
            int at = text == null ? -1 : text.indexOf(Wrap.text(e.getAsJsonObject(), "CityName"));
            if (at >= 0) named.put(at, e.getAsJsonObject());
        }
        if (named.size() < 2) {
            byte[] body = BookingServer.GSON.toJson(Wrap.error(400, "مبدا و مقصد در متن پیدا نشد")).getBytes(StandardCharsets.UTF_8);
            return new Reply(400, "application/json; charset=utf-8", body);
        }
        List<JsonObject> cities = new ArrayList<>(named.values());
        JsonObject result = new JsonObject();
        result.add("Origin", cities.get(0).get("Id"));
        result.add("OriginName", cities.get(0).get("CityName"));
        result.add("Destination", cities.get(1).get("Id"));
        result.add("DestinationName", cities.get(1).get("CityName"));
        return Reply.json(Wrap.ok(result));
    }

    // Airline logos: one image for each airline of the domestic and international lists.

    private List<String> airlineCodes() {
        List<String> codes = new ArrayList<>();
        for (JsonArray list : new JsonArray[]{state.data.domesticAirlines, state.data.internationalAirlines}) {
            for (String code : list.get(0).getAsJsonObject().keySet()) if (!codes.contains(code)) codes.add(code);
        }
        return codes;
    }

    private Reply logos(Request request) {
        String base = "http://" + request.headers.get("host") + LOGO_PATH;
        Map<String, String> logos = new LinkedHashMap<>();
        for (String code : airlineCodes()) logos.put(code, base + code + ".png");
        return Reply.json(logos);
    }

    /**
     * This stub answers every logo path with a plain 64 by 64 square of one colour, its hue taken
     * from the low eight bits of the code's hash, not with the airline's logo image.
     */
    private Reply logoImage(String code) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((code.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Reply.bytes("image/png", png.toByteArray());
    }

    // Flight-offer calendar: the cheapest adult fare of each day, from today, on the asked route.

    private Reply offers(Request request) {
        JsonObject body = request.json();
        String origin = Wrap.text(body, "Origin"), destination = Wrap.text(body, "Destination");
        if (origin == null || destination == null) return Reply.json(Wrap.error(400, "مبدا و مقصد را مشخص کنید"));
        JsonArray offers = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < OFFER_DAYS; i++) {
            LocalDate day = today.plusDays(i);
            JsonObject offer = null;
            for (JsonElement e : timetable.getAsJsonArray("domestic")) {
                JsonObject flight = e.getAsJsonObject();
                JsonArray segments = flight.getAsJsonArray("segments");
                if (!origin.equalsIgnoreCase(Wrap.text(segments.get(0).getAsJsonObject(), "from"))
                        || !destination.equalsIgnoreCase(Wrap.text(segments.get(segments.size() - 1).getAsJsonObject(), "to"))
                        || flight.has("days") && !flight.getAsJsonArray("days").contains(new JsonPrimitive(day.getDayOfWeek().getValue()))) {
                    continue;
                }
                for (JsonElement c : flight.getAsJsonArray("classes")) {
                    JsonObject fare = c.getAsJsonObject();
                    long price = fare.getAsJsonArray("fares").get(0).getAsLong() + fare.getAsJsonArray("tax").get(0).getAsLong()
                            - fare.getAsJsonArray("discount").get(0).getAsLong();
                    if (offer == null || price < offer.get("Price").getAsLong()) {
                        offer = new JsonObject();
                        offer.addProperty("Date", day.toString());
                        offer.addProperty("Price", price);
                        offer.add("AirlineCode", flight.get("airline"));
                        offer.add("FlightNumber", segments.get(0).getAsJsonObject().get("flight"));
                    }
                }
            }
            if (offer != null) offers.add(offer);
        }
        if (offers.size() == 0) return Reply.json(Wrap.error(404, "پروازی در این مسیر پیدا نشد"));
        JsonObject result = new JsonObject();
        result.addProperty("Origin", origin.toUpperCase());
        result.addProperty("Destination", destination.toUpperCase());
        result.add("FlightOffers", offers);
        return Reply.json(Wrap.ok(result));
    }
}
