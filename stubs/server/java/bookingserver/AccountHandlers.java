// Part of the booking-server stand-in: the account endpoints (token, login status, registration and its code confirmation).
package bookingserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import bookingserver.BookingServer.Reply;

public final class AccountHandlers {
    /** How long a token is valid (its expires_in and ".expires"). */
    static final long TOKEN_SECONDS = 24 * 60 * 60;
    /** ".expires" as the token endpoint writes it, e.g. "Sat, 05 Oct 2024 14:30:00 GMT". */
    static final DateTimeFormatter EXPIRES = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    /** The app's codes: an already registered user, and a user who has not confirmed yet. */
    static final int TAKEN = 600020, UNCONFIRMED = 600019;

    /** Whether a registration by email must be confirmed before the user may log in. */
    public volatile boolean emailConfirmRequired;

    private final State state;
    /** Users registered by mobile number alone, by phone. */
    private final Map<String, State.User> mobileUsers = new ConcurrentHashMap<>();
    /** Confirmation codes sent (by SMS) to unconfirmed users, by the registration's AppUniqueKey. */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static final class Pending {
        final State.User user;
        final String code;

        Pending(State.User user, String code) {
            this.user = user;
            this.code = code;
        }
    }

    AccountHandlers(BookingServer server) {
        state = server.state;
        // Password grant, sent as a form to the server's root path "gettoken".
        server.on("/gettoken", request -> {
            Map<String, String> form = request.form();
            State.User user = find(form.get("username"));
            if (!"password".equals(form.get("grant_type"))) {
                return refusal("unsupported_grant_type", "نوع درخواست پشتیبانی نمی‌شود.");
            }
            if (user == null || !user.password.equals(form.get("password"))) {
                return refusal("invalid_grant", "نام کاربری یا رمز عبور اشتباه است.");
            }
            if (user.unconfirmed) {
                return refusal(String.valueOf(UNCONFIRMED), "حساب کاربری شما هنوز تایید نشده است.");
            }
            ZonedDateTime expires = ZonedDateTime.now(ZoneOffset.UTC).plusSeconds(TOKEN_SECONDS);
            JsonObject token = new JsonObject();
            token.addProperty("access_token", state.issueToken(user));
            token.addProperty("token_type", "bearer");
            token.addProperty("expires_in", TOKEN_SECONDS);
            token.addProperty(".expires", EXPIRES.format(expires));
            return Reply.json(token);
        });
        server.on("/api/account/GetUserLoginStatus", request -> {
            State.User user = request.user();
            if (user == null) return Reply.status(401);
            JsonObject profile = new JsonObject();
            profile.addProperty("PhoneNumber", user.phone);
            profile.addProperty("Email", user.email);
            JsonObject result = new JsonObject();
            result.add("User", profile);
            result.addProperty("UserAccountBalance", user.balance);
            return Reply.json(Wrap.ok(result));
        });
        // By email (the user may log in at once, or after confirming) or by mobile number alone
        // (a code goes to the phone, and ConfirmToken confirms it).
        server.on("/api/Account/Register", request -> {
            JsonObject body = request.json();
            State.User user = new State.User();
            user.email = Wrap.text(body, "Email");
            user.phone = Wrap.text(body, "CellPhone");
            user.password = Wrap.text(body, "Password");
            boolean byEmail = user.email != null && !user.email.isEmpty();
            if (user.password == null || user.password.length() < 6 || !user.password.equals(Wrap.text(body, "ConfirmPassword"))) {
                return Reply.json(Wrap.error(1, "رمز عبور باید حداقل ۶ حرف و با تکرار آن یکسان باشد."));
            }
            if (byEmail) {
                if (state.user(user.email) != null) return Reply.json(Wrap.error(TAKEN, "این ایمیل قبلا ثبت شده است."));
                user.unconfirmed = emailConfirmRequired;
                state.addUser(user);
            } else {
                if (user.phone == null || user.phone.isEmpty()) return Reply.json(Wrap.error(1, "شماره همراه را وارد کنید."));
                State.User known = byPhone(user.phone);
                if (known != null && known.unconfirmed) {
                    return Reply.json(Wrap.error(UNCONFIRMED, "شما قبلا ثبت نام کردید ولی حساب کاربری شما هنوز تایید نشده است."));
                }
                if (known != null) return Reply.json(Wrap.error(TAKEN, "این شماره همراه قبلا در سیستم ثبت شده است."));
                user.unconfirmed = true;
                mobileUsers.put(user.phone, user);
            }
            JsonObject reply = Wrap.ok(body);
            reply.addProperty("EmailConfirmRequired", byEmail && user.unconfirmed);
            reply.addProperty("AppUniqueKey", user.unconfirmed ? sendCode(user) : null);
            return Reply.json(reply);
        });
        server.on("/api/Account/ConfirmToken", request -> {
            JsonObject body = request.json();
            String key = Wrap.text(body, "IdToken");
            Pending sent = key == null ? null : pending.get(key);
            if (sent == null || !sent.code.equals(Wrap.text(body, "Code"))) {
                return Reply.json(Wrap.error(1, "کد تایید اشتباه است."));
            }
            pending.remove(key);
            sent.user.unconfirmed = false;
            return Reply.json(Wrap.ok(null));
        });
        server.on("/api/Account/ResendToken", request -> {
            State.User user = byPhone(request.query.get("phoneNumber"));
            if (user == null || !user.unconfirmed) {
                return Reply.json(Wrap.error(1, "کاربری با این شماره در انتظار تایید نیست."));
            }
            pending.values().removeIf(sent -> sent.user == user);
            JsonObject reply = Wrap.ok(null);
            reply.addProperty("AppUniqueKey", sendCode(user));
            return Reply.json(reply);
        });
    }

    /** The code last sent by SMS to the phone, or null: what the user reads on the phone. */
    public String codeSentTo(String phone) {
        for (Pending sent : pending.values()) {
            if (phone.equals(sent.user.phone)) return sent.code;
        }
        return null;
    }

    /** A new six-digit code for the user; returns the key the confirmation is sent with. */
    private String sendCode(State.User user) {
        String key = UUID.randomUUID().toString();
        pending.put(key, new Pending(user, String.format(Locale.ROOT, "%06d", random.nextInt(1000000))));
        return key;
    }

    /** The user a log-in names: by email, else by mobile number. */
    private State.User find(String userName) {
        State.User user = state.user(userName);
        return user != null ? user : byPhone(userName);
    }

    private State.User byPhone(String phone) {
        if (phone == null) return null;
        for (State.User user : state.usersByEmail.values()) {
            if (phone.equals(user.phone)) return user;
        }
        return mobileUsers.get(phone);
    }

    /** The token endpoint's refusal: 400 with {error, error_description}. */
    private static Reply refusal(String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return new Reply(400, "application/json; charset=utf-8",
                BookingServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
