// Part of the booking-server stand-in: the endpoints of the app's start (version check, reference
// lists and their update times).
package bookingserver;

import com.google.gson.JsonObject;

import bookingserver.BookingServer.Reply;

final class StartHandlers {
    private StartHandlers() {
    }

    static void register(BookingServer server) {
        State state = server.state;
        server.on("/api/UserData/GetLastDeviceVersion", request -> {
            JsonObject result = new JsonObject();
            result.add("Version", state.release.get("Version"));
            result.add("ForceUpdate", state.release.get("ForceUpdate"));
            result.add("MessageText", state.release.get("MessageText"));
            return Reply.json(Wrap.ok(result));
        });
        // Domestic (ReservationType "1") and international ("2") lists share one path.
        server.on("/api/flight/GetCityInfo", request -> {
            boolean international = "2".equals(Wrap.text(request.json(), "ReservationType"));
            return Reply.json(Wrap.ok(international ? state.data.internationalAirports : state.data.domesticAirports));
        });
        server.on("/api/UserData/GetUpdateStatus", request -> {
            JsonObject body = request.json();
            boolean international = body.has("IsInternational") && body.get("IsInternational").getAsBoolean();
            boolean airports = body.has("UpdateRequestType") && body.get("UpdateRequestType").getAsInt() == 1;
            String key = (international ? "International" : "Domestic") + (airports ? "Airports" : "Airlines") + "UpdatedAt";
            return Reply.json(state.release.get(key));
        });
        server.on("/scripts/main/basedata/DomesticAirlinesListFa.js", request -> Reply.json(state.data.domesticAirlines));
        server.on("/scripts/main/basedata/InternationalAirlinesListFa.js", request -> Reply.json(state.data.internationalAirlines));
    }
}
