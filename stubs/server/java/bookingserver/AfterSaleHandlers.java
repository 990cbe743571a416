// Part of the booking-server stand-in: after sale (the user's tickets, held bookings, refund, transactions, balance and charge).
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import bookingserver.Bookings.Booking;
import bookingserver.Bookings.Entry;
import bookingserver.Bookings.TicketNumber;
import bookingserver.Bookings.Transaction;
import bookingserver.Bookings.UserTicket;
import bookingserver.BookingServer.Reply;
import bookingserver.BookingServer.Request;

/**
 * Reads and changes the records of {@link Bookings}: the user's tickets, held bookings and credit
 * transactions are paged (PageNumber from 1, PageSize), newest first. A refund's penalty is the
 * percent of the first penalty rule of the ticket's proposal (RefundPolicy2, from the timetable's
 * refund rules) whose deadline has not passed, on what the passenger paid; a ticket whose rule
 * keeps everything has no refundable passenger. The refund steps answer a refusal with HTTP 400,
 * as the app tells a refund's outcome by the status alone.
 */
final class AfterSaleHandlers {
    private static final String REFUND = "استرداد";

    private final Bookings bookings;

    private AfterSaleHandlers(BookingServer server) {
        bookings = server.state.bookings;
    }

    static void register(BookingServer server) {
        AfterSaleHandlers handlers = new AfterSaleHandlers(server);
        server.on("/api/UserData/usertickets", handlers::tickets);
        server.on("/api/UserData/myreserves", handlers::heldBookings);
        server.on("/api/flight/MyReserve", handlers::heldBooking);
        server.on("/api/UserData/usertransactions", handlers::transactions);
        server.on("/api/flight/GetPaymentType", handlers::paymentType);
        server.on("/api/flight/GetPassengers", handlers::passengers);
        server.on("/api/flight/Refund", handlers::refund);
        server.on("/api/account/GetUserTotalBalance", handlers::balance);
        server.on("/api/account/ChargeBalance", handlers::charge);
        server.on("/flight/showticketapp/*", handlers::ticketPage);
    }

    // Lists

    private Reply tickets(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        List<JsonObject> tickets = new ArrayList<>();
        for (int i = bookings.all.size() - 1; i >= 0; i--) {
            Booking booking = bookings.all.get(i);
            if (booking.user == user)
                for (UserTicket ticket : booking.tickets) tickets.add(entity(ticket));
        }
        return page(request.json(), tickets);
    }

    private Reply heldBookings(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        List<JsonObject> held = new ArrayList<>();
        for (int i = bookings.all.size() - 1; i >= 0; i--) {
            Booking booking = bookings.all.get(i);
            if (booking.user == user && held(booking)) held.add(entity(booking));
        }
        return page(request.json(), held);
    }

    private Reply transactions(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        List<JsonObject> rows = new ArrayList<>();
        long balance = user.balance;
        for (int i = bookings.transactions.size() - 1; i >= 0; i--) {
            Transaction transaction = bookings.transactions.get(i);
            if (transaction.user != user) continue;
            // Debit is the row's amount and Credit the balance after it, as the list shows them.
            JsonObject row = new JsonObject();
            row.addProperty("Debit", transaction.debit + transaction.credit);
            row.addProperty("Credit", balance);
            row.addProperty("UserTransactionTypeName", transaction.typeName);
            row.addProperty("Document", transaction.document);
            row.addProperty("CreatedDate", transaction.created.format(Bookings.DATE_TIME));
            rows.add(row);
            balance += transaction.debit - transaction.credit;
        }
        return page(request.json(), rows);
    }

    /** One page of the rows as {Entities, TotalCount}; a page number below 1 is refused. */
    private static Reply page(JsonObject body, List<JsonObject> rows) {
        long number = number(body, "PageNumber", 1), size = number(body, "PageSize", 10);
        if (number < 1 || size < 1) return Reply.json(Wrap.error(0, "شماره یا اندازه صفحه نادرست است."));
        JsonArray entities = new JsonArray();
        for (long i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) entities.add(rows.get((int) i));
        JsonObject result = new JsonObject();
        result.add("Entities", entities);
        result.addProperty("TotalCount", rows.size());
        return Reply.json(Wrap.ok(result));
    }

    /** A user ticket as the ticket lists read it: the issued ticket with its trip's summary. */
    private static JsonObject entity(UserTicket ticket) {
        JsonObject entity = ticket.json();
        summary(entity, ticket.booking, ticket.entry);
        return entity;
    }

    /** A held booking as the held list reads it. */
    private static JsonObject entity(Booking booking) {
        JsonObject entity = new JsonObject();
        entity.addProperty("RequestId", booking.requestId);
        entity.addProperty("OperatorReferenceNumber", booking.reference);
        entity.add("TransporterId", groups(booking.entries.get(0)).get(0).getAsJsonObject().get("AirlineCode"));
        entity.addProperty("TotalPrice", booking.payable());
        entity.addProperty("PassengerCount", booking.entries.get(0).passengers.size());
        entity.addProperty("ReservationTypeId", booking.reservationType);
        entity.addProperty("CreatedDate", booking.created.format(Bookings.DATE_TIME));
        summary(entity, booking, booking.entries.get(0));
        return entity;
    }

    /**
     * The booking's trip type, and the first origin, the destination (a round trip's first leg's,
     * else the last leg's) and the first departure (Persian date) of an entry.
     */
    private static void summary(JsonObject entity, Booking booking, Entry entry) {
        JsonArray groups = groups(entry);
        JsonObject first = groups.get(0).getAsJsonObject();
        int[] day = Bookings.persian(LocalDate.parse(Wrap.text(first, "DepartureDate")));
        entity.addProperty("TripTypeName", booking.tripType == 2 ? "رفت و برگشت" : booking.tripType == 3 ? "چند مسیره" : "یک طرفه");
        entity.add("Origin", first.get("Origin"));
        entity.add("Destination", groups.get(booking.tripType == 2 ? 0 : groups.size() - 1).getAsJsonObject().get("Destination"));
        entity.addProperty("DepartureDate", String.format("%d/%02d/%02d", day[0], day[1], day[2]));
        entity.add("DepartureTime", first.get("DepartureTime"));
    }

    private static JsonArray groups(Entry entry) {
        return entry.proposal.getAsJsonArray("FlightGroups");
    }

    // Held bookings

    private static boolean held(Booking booking) {
        return booking.held && !booking.paid && LocalDateTime.now().isBefore(booking.expires);
    }

    private Reply heldBooking(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        Booking booking = bookings.find(String.valueOf(Wrap.text(request.json(), "WebsiteRequestId")));
        if (booking == null || booking.user != user || !held(booking))
            return Reply.json(Wrap.error(0, "رزرو موقت یافت نشد یا مهلت آن گذشته است."));
        JsonObject held = new JsonObject();
        held.addProperty("RequestJsonData", BookingServer.GSON.toJson(booking.request));
        held.addProperty("TotalPrice", booking.total);
        held.addProperty("TotalDiscountPrice", booking.discount);
        held.addProperty("RequestExpirationDate", booking.expires.format(Bookings.DATE_TIME));
        JsonArray pnrs = new JsonArray();
        for (Entry entry : booking.entries) {
            JsonArray itineraries = new JsonArray();
            for (JsonElement element : groups(entry)) {
                JsonObject group = element.getAsJsonObject(), itinerary = new JsonObject();
                for (String key : new String[]{"Origin", "Destination", "AirlineCode", "DepartureDate", "DepartureTime"})
                    itinerary.add(key, group.get(key));
                itinerary.add("DepartureDateTime", group.get("Departure"));
                itinerary.add("ArrivalDateTime", group.get("Arrival"));
                itineraries.add(itinerary);
            }
            JsonObject pnr = new JsonObject();
            pnr.add("UserTicketItineraries", itineraries);
            pnrs.add(pnr);
        }
        JsonObject result = new JsonObject();
        result.add("Request", held);
        result.add("Pnrs", pnrs);
        return Reply.json(Wrap.ok(result));
    }

    // Refund

    private Reply paymentType(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        Booking booking = bookings.find(String.valueOf(Wrap.text(request.json(), "id")));
        if (booking == null || booking.user != user || !booking.paid) return refused("خریدی با این شماره یافت نشد.");
        JsonObject reply = new JsonObject();
        reply.addProperty("PaymentType", booking.paymentType);
        return Reply.json(reply);
    }

    private Reply passengers(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        UserTicket ticket = ticket(user, Wrap.text(request.json(), "id"));
        if (ticket == null) return refused("بلیت یافت نشد.");
        JsonArray passengers = new JsonArray();
        int percent = penaltyPercent(ticket);
        for (TicketNumber number : percent < 100 ? ticket.numbers : new ArrayList<TicketNumber>()) {
            JsonObject passenger = new JsonObject(), posted = number.passenger;
            passenger.addProperty("UserTicketTicketNumberId", number.id);
            passenger.addProperty("TicketNumber", number.ticketNumber);
            passenger.add("PersianName", posted.get("PersianFirstName"));
            passenger.add("PersianLastName", posted.get("PersianLastName"));
            passenger.add("EnglishName", posted.get("FirstName"));
            passenger.add("EnglishLastName", posted.get("LastName"));
            passenger.add("DocumentNumber", posted.get("DocumentNumber"));
            passenger.addProperty("Price", number.price);
            passenger.addProperty("RefundCrcnPrice", number.price * percent / 100);
            passenger.addProperty("IsRefunded", number.refunded);
            passengers.add(passenger);
        }
        JsonObject reply = new JsonObject();
        reply.add("ResultObject", passengers);
        return Reply.json(reply);
    }

    /**
     * Refunds the chosen passengers of a ticket: each gets back what it paid less the penalty
     * (RefundType 2, without penalty, only where the rules charge none), into the user's credit
     * when PaymentType is 2.
     */
    private synchronized Reply refund(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        JsonObject body = request.json();
        UserTicket ticket = ticket(user, Wrap.text(body, "UserTicketId"));
        JsonArray items = body.has("DomesticRefundItems") && body.get("DomesticRefundItems").isJsonArray()
                ? body.getAsJsonArray("DomesticRefundItems") : new JsonArray();
        if (ticket == null || items.size() == 0) return refused("بلیت یا مسافری برای استرداد انتخاب نشده است.");
        int percent = penaltyPercent(ticket);
        if (percent >= 100) return refused("این بلیت غیرقابل استرداد است.");
        if (number(body, "RefundType", 1) == 2 && percent > 0)
            return refused("طبق قوانین استرداد این بلیت، استرداد بدون جریمه ممکن نیست؛ جریمه آن " + percent + " درصد است.");
        List<TicketNumber> chosen = new ArrayList<>();
        for (JsonElement item : items) {
            String id = Wrap.text(item.getAsJsonObject(), "UserTicketTicketNumberId");
            TicketNumber found = null;
            for (TicketNumber number : ticket.numbers) if (number.id.equals(id)) found = number;
            if (found == null || found.refunded || chosen.contains(found))
                return refused("مسافر انتخاب شده در این بلیت نیست یا پیش‌تر استرداد شده است.");
            chosen.add(found);
        }
        long refunded = 0;
        for (TicketNumber number : chosen) {
            number.refunded = true;
            refunded += number.price - number.price * percent / 100;
        }
        if (number(body, "PaymentType", 2) == 2) bookings.credit(user, refunded, REFUND, ticket.booking.reference);
        JsonObject result = new JsonObject();
        result.addProperty("RefundedPassengers", chosen.size());
        result.addProperty("RefundPrice", refunded);
        return Reply.json(Wrap.ok(result));
    }

    /** The user's issued ticket of that id, or null. */
    private UserTicket ticket(State.User user, String userTicketId) {
        for (Booking booking : bookings.all)
            if (booking.user == user)
                for (UserTicket ticket : booking.tickets)
                    if (ticket.userTicketId.equals(userTicketId)) return ticket;
        return null;
    }

    /** The penalty percent now, by the first rule whose deadline has not passed; 100 without rules. */
    private static int penaltyPercent(UserTicket ticket) {
        JsonObject policy = ticket.entry.proposal.getAsJsonObject("RefundPolicy2");
        if (policy == null) return 100;
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement element : policy.getAsJsonArray("PenaltyRules")) {
            JsonObject rule = element.getAsJsonObject();
            String by = Wrap.text(rule, "ByDateTime");
            if (by == null || now.isBefore(LocalDateTime.parse(by))) return rule.get("Percent").getAsInt();
        }
        return 100;
    }

    private static Reply refused(String message) {
        return new Reply(400, "application/json; charset=utf-8",
                BookingServer.GSON.toJson(Wrap.error(0, message)).getBytes(StandardCharsets.UTF_8));
    }

    // Balance and charge

    private Reply balance(Request request) {
        State.User user = request.user();
        if (user == null) return Reply.status(401);
        JsonObject profile = new JsonObject();
        profile.addProperty("Email", user.email);
        profile.addProperty("PhoneNumber", user.phone);
        JsonObject result = new JsonObject();
        result.addProperty("Username", user.email);
        result.addProperty("IsAuthenticated", true);
        result.addProperty("UserMustBeRegister", false);
        result.addProperty("UserAccountBalance", user.balance);
        result.add("User", profile);
        return Reply.json(Wrap.ok(result));
    }

    /** A charge is a bank payment of the amount; the bank (never paying) would credit it. */
    private Reply charge(Request request) {
        if (request.user() == null) return Reply.status(401);
        long amount = number(request.json(), "Amount", 0);
        if (amount <= 0) return Reply.json(Wrap.error(0, "مبلغ شارژ باید بیشتر از صفر باشد."));
        JsonObject result = new JsonObject();
        result.addProperty("BankTransactionId", bookings.newBankPayment(amount));
        result.addProperty("IsResponseValid", true);
        return Reply.json(Wrap.ok(result));
    }

    // The ticket page

    /** The site's page of a paid booking's tickets (the app opens it in the browser). */
    private Reply ticketPage(Request request) {
        Booking booking = bookings.find(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (booking == null || booking.tickets.isEmpty()) return Reply.status(404);
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"></head><body>")
                .append("<h1>بلیت رزرو ").append(booking.reference).append("</h1>");
        for (UserTicket ticket : booking.tickets) {
            JsonObject group = groups(ticket.entry).get(0).getAsJsonObject();
            page.append("<h2>").append(ticket.pnr).append(": ").append(Wrap.text(group, "Origin")).append(" - ")
                    .append(Wrap.text(group, "Destination")).append(" ").append(Wrap.text(group, "Departure")).append("</h2><ul>");
            for (TicketNumber number : ticket.numbers)
                page.append("<li>").append(Wrap.text(number.passenger, "FirstName")).append(' ').append(Wrap.text(number.passenger, "LastName"))
                        .append(" ").append(number.ticketNumber).append(number.refunded ? " (" + REFUND + " شده)" : "").append("</li>");
            page.append("</ul>");
        }
        return Reply.bytes("text/html; charset=utf-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static long number(JsonObject object, String key, long otherwise) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? otherwise : value.getAsLong();
    }
}
