// Part of the booking-server stand-in: the reply wrapper the app's models read (HasError,
// ErrorCode, MessageText, ResultObject) and small JSON helpers.
package bookingserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Wrap {
    private Wrap() {
    }

    static JsonObject ok(Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("HasError", false);
        reply.addProperty("ErrorCode", 0);
        reply.add("MessageText", null);
        reply.add("ResultObject", BookingServer.GSON.toJsonTree(result));
        return reply;
    }

    static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("HasError", true);
        reply.addProperty("ErrorCode", code);
        reply.addProperty("MessageText", message);
        return reply;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
