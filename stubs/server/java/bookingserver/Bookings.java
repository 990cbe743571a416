// Part of the booking-server stand-in: the bookings made through it, the tickets issued for them,
// the bank payments asked for and the users' credit transactions (State.User.balance is the credit).
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Kept on {@link State#bookings}, so every group of endpoints reads the same records: book adds
 * bookings, pays them from credit (a debit transaction) or leaves them to the bank, and
 * CompleteIssueTicket issues one user ticket per leg entry of a paid booking.
 */
public class Bookings {
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final AtomicLong ids = new AtomicLong(100000);
    private final AtomicLong ticketNumbers = new AtomicLong(1000000000L);
    /** Every booking, oldest first. */
    public final List<Booking> all = new CopyOnWriteArrayList<>();
    /** Every debit and credit of the users' credit, oldest first. */
    public final List<Transaction> transactions = new CopyOnWriteArrayList<>();
    /** Bank payments asked for: transaction id to amount (Rial). The bank stand-in never pays them. */
    public final Map<Integer, Long> bankPayments = new ConcurrentHashMap<>();

    /** A booking: the proposals it reserved for its passengers, held, paid or waiting for the bank. */
    public static class Booking {
        public String requestId, reference;
        public State.User user;
        public int reservationType, tripType;
        /** The book request as posted, WebsiteRequestId set to requestId (a held booking's RequestJsonData). */
        public JsonObject request;
        /** One per TransporterPassengersInfo of the request. */
        public final List<Entry> entries = new ArrayList<>();
        /** Before the website and discount code's discounts; the user pays total - discount. */
        public long total, discount;
        public String discountCode;
        public Integer paymentType, bankTransactionId;
        public boolean paid, held;
        public LocalDateTime created, expires;
        /** The device token CompleteIssueTicket was sent with. */
        public String pushToken;
        public final List<UserTicket> tickets = new ArrayList<>();

        public long payable() {
            return total - discount;
        }

        /** Paid, or held and not yet expired: its seats are taken. */
        public boolean active(LocalDateTime now) {
            return paid || held && now.isBefore(expires);
        }
    }

    /** One leg entry of a booking: the proposal reserved and its passengers as posted, priced. */
    public static class Entry {
        public String proposalId;
        public JsonObject proposal;
        /** Passengers (the request's JSON) with TotalPrice and DiscountPrice as the server priced them. */
        public final List<JsonObject> passengers = new ArrayList<>();

        public long total() {
            long total = 0;
            for (JsonObject passenger : passengers)
                total += passenger.get("TotalPrice").getAsLong() - passenger.get("DiscountPrice").getAsLong();
            return total;
        }
    }

    /** The ticket of one entry of a paid booking: its PNR and a ticket number per passenger. */
    public static class UserTicket {
        public String userTicketId, pnr;
        public Booking booking;
        public Entry entry;
        public LocalDateTime created;
        public final List<TicketNumber> numbers = new ArrayList<>();

        /** As models/pnr/ResultObjectIssue reads it. */
        public JsonObject json() {
            JsonObject proposal = entry.proposal;
            JsonArray details = new JsonArray(), itineraries = new JsonArray();
            for (TicketNumber number : numbers) {
                JsonObject detail = new JsonObject();
                detail.add("FirstName", number.passenger.get("FirstName"));
                detail.add("LastName", number.passenger.get("LastName"));
                detail.add("AirlineCode", proposal.getAsJsonArray("FlightGroups").get(0).getAsJsonObject().get("AirlineCode"));
                detail.addProperty("Fare", number.price);
                detail.addProperty("TicketNumber", number.ticketNumber);
                details.add(detail);
            }
            for (JsonElement element : proposal.getAsJsonArray("FlightGroups")) {
                JsonObject group = element.getAsJsonObject(), itinerary = new JsonObject();
                String departure = Wrap.text(group, "Departure");
                itinerary.add("Origin", group.get("Origin"));
                itinerary.add("Destination", group.get("Destination"));
                itinerary.add("AirlineCode", group.get("AirlineCode"));
                itinerary.add("DepartureDate", group.get("DepartureDate"));
                itinerary.add("DepartureTime", group.get("DepartureTime"));
                itinerary.addProperty("DepartureDateTime", departure);
                itinerary.add("ArrivalDateTime", group.get("Arrival"));
                itinerary.addProperty("CreatedDate", created.format(DATE_TIME));
                int[] persian = persian(LocalDate.parse(departure.substring(0, 10)));
                JsonObject day = new JsonObject();
                day.addProperty("Year", String.valueOf(persian[0]));
                day.addProperty("Month", String.valueOf(persian[1]));
                day.addProperty("Day", String.valueOf(persian[2]));
                itinerary.add("DepartureDateTimeString", day);
                itineraries.add(itinerary);
            }
            JsonObject ticket = new JsonObject();
            ticket.addProperty("UserTicketId", userTicketId);
            ticket.addProperty("RequestId", booking.requestId);
            ticket.addProperty("OperatorReferenceNumber", pnr);
            ticket.add("TransporterId", proposal.getAsJsonArray("FlightGroups").get(0).getAsJsonObject().get("AirlineCode"));
            ticket.addProperty("TotalPrice", entry.total());
            ticket.addProperty("PassengerCount", numbers.size());
            ticket.addProperty("TripTypeId", booking.tripType);
            ticket.addProperty("TicketStatusId", 1);
            ticket.addProperty("ReservationTypeId", booking.reservationType);
            ticket.addProperty("UserId", booking.user.email);
            ticket.addProperty("CreatedDate", created.format(DATE_TIME));
            ticket.addProperty("TicketJsonData", BookingServer.GSON.toJson(details));
            ticket.add("UserTicketItineraries", itineraries);
            return ticket;
        }
    }

    /** One passenger's ticket number on a user ticket. */
    public static class TicketNumber {
        public String id, ticketNumber;
        public JsonObject passenger;
        /** What the passenger paid: the price less the discount. */
        public long price;
        public boolean refunded;
    }

    /** A change of a user's credit: a debit (payment) or a credit (charge, refund). */
    public static class Transaction {
        public State.User user;
        public long debit, credit;
        public String typeName, document;
        public LocalDateTime created;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A bank payment of the amount; its id is the GotoBank page's. */
    public int newBankPayment(long amount) {
        int id = (int) ids.incrementAndGet();
        bankPayments.put(id, amount);
        return id;
    }

    public Booking find(String requestId) {
        for (Booking booking : all)
            if (booking.requestId.equals(requestId)) return booking;
        return null;
    }

    /** Debits the user's credit and records the transaction. */
    public synchronized void debit(State.User user, long amount, String typeName, String document) {
        user.balance -= amount;
        Transaction transaction = new Transaction();
        transaction.user = user;
        transaction.debit = amount;
        transaction.typeName = typeName;
        transaction.document = document;
        transaction.created = LocalDateTime.now();
        transactions.add(transaction);
    }

    /** Credits the user's credit (a refund) and records the transaction. */
    public synchronized void credit(State.User user, long amount, String typeName, String document) {
        user.balance += amount;
        Transaction transaction = new Transaction();
        transaction.user = user;
        transaction.credit = amount;
        transaction.typeName = typeName;
        transaction.document = document;
        transaction.created = LocalDateTime.now();
        transactions.add(transaction);
    }

    /** Issues the tickets of a paid booking: one user ticket per entry, a ticket number per passenger. */
    public synchronized void issue(Booking booking) {
        LocalDateTime now = LocalDateTime.now();
        for (Entry entry : booking.entries) {
            UserTicket ticket = new UserTicket();
            ticket.userTicketId = newId();
            // Six letters and digits, one for each user ticket id.
            ticket.pnr = String.format("%6s", Long.toString(Long.parseLong(ticket.userTicketId) * 7919 % 2176782336L, 36))
                    .replace(' ', '0').toUpperCase();
            ticket.booking = booking;
            ticket.entry = entry;
            ticket.created = now;
            for (JsonObject passenger : entry.passengers) {
                TicketNumber number = new TicketNumber();
                number.id = newId();
                number.ticketNumber = "096" + ticketNumbers.incrementAndGet();
                number.passenger = passenger;
                number.price = passenger.get("TotalPrice").getAsLong() - passenger.get("DiscountPrice").getAsLong();
                ticket.numbers.add(number);
            }
            booking.tickets.add(ticket);
        }
    }

    /** The Persian (Jalali) year, month (from 1) and day of a date. */
    static int[] persian(LocalDate date) {
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy = date.getYear(), gm = date.getMonthValue(), gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + date.getDayOfMonth() + before[gm - 1];
        long year = -1595 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int month = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int day = 1 + (int) (days < 186 ? days % 31 : (days - 186) % 30);
        return new int[]{(int) year, month, day};
    }

}
