// Part of the booking-server stand-in: what it keeps in memory while it runs (users, their tokens
// and the release it announces). Each group of endpoints keeps its own records beside these.
package bookingserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class State {
    public final Data data;
    /** The announced release; a test or a run may raise its version. */
    public final JsonObject release;
    public final Map<String, User> usersByEmail = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** Bookings, issued tickets, bank payments and credit transactions (book, CompleteIssueTicket and after-sale). */
    public final Bookings bookings = new Bookings();

    public static class User {
        public String email, password, firstName, lastName, phone;
        public long balance;
        public boolean unconfirmed;
    }

    State(Data data) {
        this.data = data;
        this.release = data.release.deepCopy();
        List<User> users = BookingServer.GSON.fromJson(data.users, new TypeToken<List<User>>() {
        }.getType());
        for (User user : users) addUser(user);
    }

    public User addUser(User user) {
        usersByEmail.put(user.email.toLowerCase(), user);
        return user;
    }

    public User user(String email) {
        return email == null ? null : usersByEmail.get(email.toLowerCase());
    }

    /** A new bearer token for the user. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    public User userForToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }
}
