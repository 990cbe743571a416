// Stand-in for the app's booking server (which can't be had here): a small in-process HTTP server
// on a loopback port that answers the app's endpoints from the data files in stubs/server/data.
package bookingserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class BookingServer {

    /** One endpoint: gets the request, returns the reply. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, path, body;
        public final Map<String, String> query, headers;
        final BookingServer server;

        Request(BookingServer server, String method, String path, String body,
                Map<String, String> query, Map<String, String> headers) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.body = body;
            this.query = query;
            this.headers = headers;
        }

        public JsonObject json() {
            JsonElement e = body.isEmpty() ? null : new JsonParser().parse(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public Map<String, String> form() {
            return parsePairs(body);
        }

        /** The user of the bearer token, or null. */
        public State.User user() {
            String auth = headers.getOrDefault("authorization", "");
            int space = auth.indexOf(' ');
            return server.state.userForToken(space < 0 ? auth : auth.substring(space + 1).trim());
        }
    }

    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8",
                    GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status) {
            return new Reply(status, "text/plain", new byte[0]);
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }
    }

    public static final Gson GSON = new Gson();

    public final State state;
    public final AccountHandlers accounts;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer http;

    public BookingServer() {
        state = new State(new Data());
        StartHandlers.register(this);
        SearchHandlers.register(this);
        BackgroundCallHandlers.register(this);
        accounts = new AccountHandlers(this);
        BookingHandlers.register(this);
        FareRuleHandlers.register(this);
        AfterSaleHandlers.register(this);
    }

    /** Registers a handler; paths are matched without case. */
    public void on(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    /** Starts on a free loopback port (or the given one) and returns this. */
    public BookingServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The base URL the app is pointed at (ends with '/'). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Paths asked so far, in order (lower case, without the query). */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String key = path.toLowerCase(Locale.ROOT);
        synchronized (this) {
            log.add(key);
        }
        Reply reply;
        Handler handler = routes.get(key);
        // A route ending in "/*" answers every path under it (e.g. a page per id).
        if (handler == null) handler = routes.get(key.substring(0, key.lastIndexOf('/') + 1) + "*");
        try {
            if (handler == null) {
                reply = Reply.status(404);
            } else {
                Map<String, String> headers = new HashMap<>();
                exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
                reply = handler.handle(new Request(this, exchange.getRequestMethod(), key,
                        read(exchange.getRequestBody()), parsePairs(exchange.getRequestURI().getRawQuery()), headers));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> parsePairs(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Reads a data file from stubs/server/data (on the class path as server/...). */
    static Reader dataFile(String name) {
        InputStream in = BookingServer.class.getResourceAsStream("/server/" + name);
        if (in == null) throw new IllegalStateException("missing server data file " + name);
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** Runs the stand-in alone: `main [port]`. */
    public static void main(String[] args) throws Exception {
        BookingServer server = new BookingServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("booking-server stand-in at " + server.url());
    }
}
