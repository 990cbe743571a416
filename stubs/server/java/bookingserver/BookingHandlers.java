// Part of the booking-server stand-in: saved passengers (phone books), discount codes, credit
// check, booking and holding, issuing the tickets of a paid booking, and the bank's payment page.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import bookingserver.Bookings.Booking;
import bookingserver.Bookings.Entry;
import bookingserver.BookingServer.Reply;
import bookingserver.BookingServer.Request;

/**
 * Booking reserves each entry's proposal (recomputed from its id by the search) for the posted
 * passengers: every passenger is priced at the proposal's price line of its age type (Total, fare
 * and tax), less the line's WebsiteDiscount (as the search offered it) and the discount code's
 * share. A posted price that differs is a price change (200002, with the new payable price)
 * unless AcceptPriceChanged; seats are the timetable's less those of paid and held bookings (202
 * none left, 209 too few). PaymentType 2 pays from the user's credit (500002 when it is too low),
 * 1 leaves the booking to the bank; JustBooking holds it for {@link #HOLD_HOURS} hours and
 * AlreadyBooked pays a held booking (its WebsiteRequestId).
 */
final class BookingHandlers {
    static final int HOLD_HOURS = 3;
    /** The app's return link for a payment the bank did not make (PaymentFailed). */
    static final String UNPAID_RETURN_LINK = "rahbal://paymentfailed/";

    private static final JsonObject TIMETABLE = Data.load("timetable.json").getAsJsonObject();

    private final Bookings bookings;
    private final SearchHandlers search;
    private final JsonArray codes = Data.load("discount-codes.json").getAsJsonObject().getAsJsonArray("codes");
    /** Saved passengers by user e-mail (lower case). */
    private final Map<String, List<JsonObject>> phoneBooks = new ConcurrentHashMap<>();
    private final AtomicLong phoneBookIds = new AtomicLong();

    /** A refusal of a booking: the reply's ErrorCode and MessageText, and its ResultObject if any. */
    private static final class Refusal extends Exception {
        final String code;
        final JsonObject result;

        Refusal(String code, String message, JsonObject result) {
            super(message);
            this.code = code;
            this.result = result;
        }

        Refusal(String code, String message) {
            this(code, message, null);
        }

        Reply reply() {
            JsonObject reply = Wrap.error(0, getMessage());
            reply.addProperty("ErrorCode", code);
            reply.add("ResultObject", result);
            return Reply.json(reply);
        }
    }

    private BookingHandlers(BookingServer server) {
        bookings = server.state.bookings;
        search = new SearchHandlers(server.state.data);
        JsonObject saved = Data.load("phone-books.json").getAsJsonObject();
        for (String email : saved.keySet()) {
            if (!saved.get(email).isJsonArray()) continue;
            List<JsonObject> book = new ArrayList<>();
            for (JsonElement person : saved.getAsJsonArray(email)) {
                JsonObject copy = person.getAsJsonObject().deepCopy();
                copy.addProperty("PhoneBookId", String.valueOf(phoneBookIds.incrementAndGet()));
                book.add(copy);
            }
            phoneBooks.put(email.toLowerCase(), book);
        }
    }

    static void register(BookingServer server) {
        BookingHandlers handlers = new BookingHandlers(server);
        server.on("/api/flight/GetPhoneBooks", handlers::phoneBook);
        server.on("/api/UserData/AddPhoneBook", handlers::addPerson);
        server.on("/api/UserData/EditPhoneBook", handlers::editPerson);
        server.on("/api/UserData/DeletePhoneBook", handlers::deletePerson);
        server.on("/api/flight/CheckDiscountCode", handlers::checkDiscountCode);
        server.on("/api/flight/CalculateDiscount", handlers::calculateDiscount);
        server.on("/api/flight/HasUserCredit", handlers::hasUserCredit);
        server.on("/api/flight/book", handlers::book);
        server.on("/api/flight/CompleteIssueTicket", handlers::completeIssueTicket);
        server.on("/Financial/GotoBank/*", handlers::bankPage);
    }

    // Saved passengers

    private List<JsonObject> phoneBookOf(State.User user) {
        return phoneBooks.computeIfAbsent(user.email.toLowerCase(), email -> new ArrayList<>());
    }

    private Reply phoneBook(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        synchronized (this) {
            return Reply.json(Wrap.ok(phoneBookOf(user)));
        }
    }

    private synchronized Reply addPerson(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        JsonObject person = dated(request.json());
        person.addProperty("PhoneBookId", String.valueOf(phoneBookIds.incrementAndGet()));
        phoneBookOf(user).add(person);
        return Reply.json(Wrap.ok(person));
    }

    private synchronized Reply editPerson(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        JsonObject person = dated(request.json());
        List<JsonObject> book = phoneBookOf(user);
        for (int i = 0; i < book.size(); i++) {
            if (Wrap.text(book.get(i), "PhoneBookId").equals(Wrap.text(person, "PhoneBookId"))) {
                book.set(i, person);
                return Reply.json(Wrap.ok(person));
            }
        }
        return Reply.json(Wrap.error(0, "مسافر یافت نشد."));
    }

    private synchronized Reply deletePerson(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        String id = Wrap.text(request.json(), "PhoneBookId");
        if (id != null && phoneBookOf(user).removeIf(person -> id.equals(Wrap.text(person, "PhoneBookId"))))
            return Reply.json(Wrap.ok(true));
        JsonObject reply = Wrap.error(0, "مسافر یافت نشد.");
        reply.addProperty("OriginalMessageText", "مسافر یافت نشد.");
        return Reply.json(reply);
    }

    /** Dates as the server keeps them: "yyyy-MM-ddT00:00:00" from "yyyy/MM/dd" or "yyyy-MM-dd...". */
    private static JsonObject dated(JsonObject person) {
        for (String key : new String[]{"DateOfBirth", "PassportExpirationDate"}) {
            String date = Wrap.text(person, key);
            if (date != null && date.matches("\\d{4}[-/]\\d{2}[-/]\\d{2}.*"))
                person.addProperty(key, date.substring(0, 10).replace('/', '-') + "T00:00:00");
        }
        return person;
    }

    // Discount codes and credit

    /** The code's entry when it is known, not expired and good for the reservation type; else null. */
    private JsonObject discountCode(String code, int reservationType) {
        for (JsonElement element : codes) {
            JsonObject entry = element.getAsJsonObject();
            int type = entry.get("ReservationType").getAsInt();
            if (Wrap.text(entry, "Code").equalsIgnoreCase(code == null ? "" : code.trim())
                    && !LocalDate.now().isAfter(LocalDate.parse(Wrap.text(entry, "ValidUntil")))
                    && (type == 0 || type == reservationType))
                return entry;
        }
        return null;
    }

    private Reply checkDiscountCode(Request request) {
        JsonObject body = request.json();
        return Reply.json(discountCode(Wrap.text(body, "DiscountTicketId"), (int) number(body, "ReservationType", 1)) != null);
    }

    /** The posted request with each passenger's DiscountPrice filled in. */
    private Reply calculateDiscount(Request request) {
        if (request.user() == null) return Reply.status(401);
        JsonObject body = request.json();
        try {
            List<Entry> entries = entries(body);
            JsonArray infos = body.getAsJsonArray("TransporterPassengersInfoes");
            for (int i = 0; i < entries.size(); i++) {
                JsonArray passengers = infos.get(i).getAsJsonObject().getAsJsonArray("Passengers");
                for (int j = 0; j < passengers.size(); j++)
                    passengers.get(j).getAsJsonObject().add("DiscountPrice", entries.get(i).passengers.get(j).get("DiscountPrice"));
            }
            return Reply.json(Wrap.ok(body));
        } catch (Refusal refusal) {
            return Reply.json(Wrap.error(0, refusal.getMessage()));
        }
    }

    private Reply hasUserCredit(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        return Reply.json(Wrap.ok(user.balance >= number(request.json(), "totalPrice", 0)));
    }

    // Booking

    private synchronized Reply book(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        JsonObject body = request.json();
        try {
            Booking booking;
            if (flag(body, "AlreadyBooked")) {
                booking = bookings.find(String.valueOf(Wrap.text(body, "WebsiteRequestId")));
                if (booking == null || booking.user != user || booking.paid || !booking.active(LocalDateTime.now()))
                    throw new Refusal("203", "رزرو موقت یافت نشد یا مهلت آن گذشته است.");
            } else {
                booking = reserve(user, body);
            }
            JsonObject result = new JsonObject();
            result.addProperty("RequestId", booking.requestId);
            result.addProperty("WebsiteRequestId", booking.requestId);
            result.addProperty("Reference", booking.reference);
            if (flag(body, "JustBooking") && !flag(body, "AlreadyBooked")) {
                booking.held = true;
                booking.expires = booking.created.plusHours(HOLD_HOURS);
                bookings.all.add(booking);
                result.addProperty("ExpireDateTime", booking.expires.format(Bookings.DATE_TIME));
                return Reply.json(Wrap.ok(result));
            }
            int paymentType = (int) number(body, "PaymentType", 0);
            if (paymentType == 2) {
                if (user.balance < booking.payable())
                    throw new Refusal("500002", "موجودی حساب شما برای این خرید کافی نیست.");
                bookings.debit(user, booking.payable(), "خرید بلیت", booking.reference);
                booking.paid = true;
                booking.held = false;
            } else if (paymentType == 1) {
                booking.bankTransactionId = bookings.newBankPayment(booking.payable());
                result.addProperty("BankTransactionId", booking.bankTransactionId);
            } else {
                throw new Refusal("", "نوع پرداخت نامعتبر است.");
            }
            booking.paymentType = paymentType;
            if (!bookings.all.contains(booking)) bookings.all.add(booking);
            return Reply.json(Wrap.ok(result));
        } catch (Refusal refusal) {
            return refusal.reply();
        }
    }

    /** A new booking of the request's entries for the user (not yet recorded). */
    private Booking reserve(State.User user, JsonObject body) throws Refusal {
        Booking booking = new Booking();
        booking.user = user;
        booking.reservationType = (int) number(body, "ReservationType", 1);
        booking.entries.addAll(entries(body));
        // The trip type of the legs booked (the app leaves the request's at its default): one leg is
        // one way, two where the second comes back are a round trip, any other a multi-destination.
        List<JsonObject> legs = new ArrayList<>();
        for (Entry entry : booking.entries)
            for (JsonElement group : entry.proposal.getAsJsonArray("FlightGroups")) legs.add(group.getAsJsonObject());
        booking.tripType = legs.size() == 1 ? 1 : legs.size() == 2
                && Wrap.text(legs.get(0), "Origin").equals(Wrap.text(legs.get(1), "Destination"))
                && Wrap.text(legs.get(0), "Destination").equals(Wrap.text(legs.get(1), "Origin")) ? 2 : 3;
        long posted = 0;
        for (JsonElement info : body.getAsJsonArray("TransporterPassengersInfoes"))
            for (JsonElement passenger : info.getAsJsonObject().getAsJsonArray("Passengers"))
                posted += number(passenger.getAsJsonObject(), "TotalPrice", 0);
        for (Entry entry : booking.entries) {
            for (JsonObject passenger : entry.passengers) {
                booking.total += passenger.get("TotalPrice").getAsLong();
                booking.discount += passenger.get("DiscountPrice").getAsLong();
            }
            seats(entry);
        }
        if (posted != booking.total && !flag(body, "AcceptPriceChanged")) {
            JsonObject result = new JsonObject();
            result.addProperty("NewPrice", booking.payable());
            result.addProperty("PriceChanged", true);
            throw new Refusal("200002", "قیمت بلیت تغییر کرده است.", result);
        }
        booking.requestId = bookings.newId();
        booking.reference = "RB" + booking.requestId;
        booking.created = LocalDateTime.now();
        booking.discountCode = Wrap.text(body, "DiscountTicketId");
        booking.request = body.deepCopy();
        booking.request.addProperty("WebsiteRequestId", booking.requestId);
        return booking;
    }

    /**
     * The request's entries, each passenger priced from the entry's proposal and given its
     * DiscountPrice: the price line's website discount and the request's discount code's share.
     */
    private List<Entry> entries(JsonObject body) throws Refusal {
        JsonArray infos = body.has("TransporterPassengersInfoes") && body.get("TransporterPassengersInfoes").isJsonArray()
                ? body.getAsJsonArray("TransporterPassengersInfoes") : new JsonArray();
        String code = Wrap.text(body, "DiscountTicketId");
        JsonObject discount = null;
        if (code != null && !code.trim().isEmpty()) {
            discount = discountCode(code, (int) number(body, "ReservationType", 1));
            if (discount == null) throw new Refusal("", "کد تخفیف نامعتبر است.");
        }
        if (infos.size() == 0) throw new Refusal("", "پروازی برای رزرو انتخاب نشده است.");
        List<Entry> entries = new ArrayList<>();
        for (JsonElement element : infos) {
            JsonObject info = element.getAsJsonObject();
            Entry entry = new Entry();
            entry.proposalId = info.has("TransporterInfo") ? Wrap.text(info.getAsJsonObject("TransporterInfo"), "Id") : null;
            entry.proposal = entry.proposalId == null ? null : search.proposal(entry.proposalId);
            if (entry.proposal == null)
                throw new Refusal("203", "پرواز انتخاب شده دیگر قابل رزرو نیست.");
            JsonArray passengers = info.has("Passengers") && info.get("Passengers").isJsonArray() ? info.getAsJsonArray("Passengers") : new JsonArray();
            if (passengers.size() == 0) throw new Refusal("", "مسافری برای رزرو وارد نشده است.");
            for (JsonElement p : passengers) {
                JsonObject passenger = p.getAsJsonObject().deepCopy();
                if (blank(passenger, "FirstName") || blank(passenger, "LastName") || blank(passenger, "DocumentNumber"))
                    throw new Refusal("", "نام، نام خانوادگی و شماره مدرک همه مسافران لازم است.");
                long price = -1, off = 0;
                for (JsonElement line : entry.proposal.getAsJsonArray("Pricing"))
                    if (line.getAsJsonObject().get("PaxType").getAsLong() == number(passenger, "AgeType", 1)) {
                        price = line.getAsJsonObject().get("Total").getAsLong();
                        off = line.getAsJsonObject().get("WebsiteDiscount").getAsLong();
                    }
                if (price < 0) throw new Refusal("", "این پرواز برای رده سنی یکی از مسافران قیمتی ندارد.");
                if (discount != null)
                    off += Math.min(price * discount.get("Percent").getAsLong() / 100, discount.get("MaxPerPassenger").getAsLong());
                passenger.addProperty("TotalPrice", price);
                passenger.addProperty("DiscountPrice", off);
                entry.passengers.add(passenger);
            }
            entries.add(entry);
        }
        return entries;
    }

    /** Refuses the entry when a leg has no seat left (202) or fewer than its adults and children (209). */
    private void seats(Entry entry) throws Refusal {
        int needed = 0;
        for (JsonObject passenger : entry.passengers)
            if (number(passenger, "AgeType", 1) != 3) needed++;
        String[] parts = entry.proposalId.split("_");
        String type = parts[0].split("-")[0];
        for (int i = 1; i < parts.length; i++) {
            int left = timetableSeats(type, parts[i]);
            LocalDateTime now = LocalDateTime.now();
            for (Booking booking : bookings.all)
                if (booking.active(now))
                    for (Entry taken : booking.entries)
                        if (taken.proposalId.startsWith(type + "-") && ("_" + taken.proposalId + "_").contains("_" + parts[i] + "_"))
                            for (JsonObject passenger : taken.passengers)
                                if (number(passenger, "AgeType", 1) != 3) left--;
            if (left <= 0) throw new Refusal("202", "ظرفیت پرواز تکمیل شده است.");
            if (left < needed) throw new Refusal("209", "ظرفیت پرواز برای همه مسافران کافی نیست.");
        }
    }

    /** Seats of the timetable class of a leg key ("flights-class-yyyyMMdd"). */
    private static int timetableSeats(String type, String leg) {
        String[] key = leg.split("-");
        for (JsonElement element : TIMETABLE.getAsJsonArray("2".equals(type) ? "international" : "domestic")) {
            JsonObject entry = element.getAsJsonObject();
            StringBuilder flights = new StringBuilder();
            for (JsonElement segment : entry.getAsJsonArray("segments"))
                flights.append(flights.length() == 0 ? "" : "+").append(Wrap.text(segment.getAsJsonObject(), "flight"));
            for (JsonElement fare : entry.getAsJsonArray("classes"))
                if (flights.toString().equals(key[0]) && Wrap.text(fare.getAsJsonObject(), "class").equals(key[1]))
                    return fare.getAsJsonObject().get("seats").getAsInt();
        }
        return 0;
    }

    // Issuing and the bank

    private synchronized Reply completeIssueTicket(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        JsonObject body = request.json();
        Booking booking = bookings.find(String.valueOf(Wrap.text(body, "Id")));
        JsonObject reply;
        if (booking == null || booking.user != user) {
            reply = Wrap.error(0, "رزروی برای صدور یافت نشد.");
            reply.addProperty("ErrorCode", "800006");
        } else if (!booking.paid) {
            reply = Wrap.error(0, "این رزرو پرداخت نشده است و بلیت آن صادر نمی‌شود.");
            reply.addProperty("ErrorCode", "-20");
        } else {
            if (booking.tickets.isEmpty()) {
                booking.pushToken = Wrap.text(body, "PushNotifUserToken");
                bookings.issue(booking);
            }
            JsonArray tickets = new JsonArray();
            for (Bookings.UserTicket ticket : booking.tickets) tickets.add(ticket.json());
            reply = Wrap.ok(tickets);
        }
        return Reply.json(reply);
    }

    /** The bank's page for a payment: it answers unpaid and sends the browser to the app's unpaid link. */
    private Reply bankPage(Request request) {
        // Unlike a bank's payment page, where the user can pay, this stub's page never takes a
        // payment: any recorded payment id is reported as failed.
        String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        Long amount = id.matches("\\d{1,9}") ? bookings.bankPayments.get(Integer.parseInt(id)) : null;
        if (amount == null) return Reply.status(404);
        String link = UNPAID_RETURN_LINK + id;
        String page = "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\">"
                + "<meta http-equiv=\"refresh\" content=\"0;url=" + link + "\"></head><body>"
                + "<p>پرداخت " + amount + " ریال انجام نشد.</p><a href=\"" + link + "\">بازگشت به برنامه</a></body></html>";
        return Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean flag(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static boolean blank(JsonObject object, String key) {
        String text = Wrap.text(object, key);
        return text == null || text.trim().isEmpty();
    }

    private static long number(JsonObject object, String key, long otherwise) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? otherwise : value.getAsLong();
    }
}
