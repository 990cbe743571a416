// Part of the booking-server stand-in: what it keeps in memory while it runs (users, tokens and
// the release it announces).
package bookingserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class State {
    public final Data data;
    /** The announced release; a test or a run may raise its version. */
    public final JsonObject release;
    public final Map<String, User> usersByEmail = new ConcurrentHashMap<>();
    final Map<String, User> usersByToken = new ConcurrentHashMap<>();

    public static class User {
        public String email, password, firstName, lastName, phone;
        public long balance;
    }

    State(Data data) {
        this.data = data;
        this.release = data.release.deepCopy();
    }

    public User userForToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }
}
