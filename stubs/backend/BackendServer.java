// Stand-in for the app's business backend (the real one can't be had here): a small HTTP server on a loopback
// port that answers the endpoints the app's jobs call, in the app's envelope {"code","message","data"}
// ("0001" success, "0003" business error with a message, "0004" session lost). It serves the seed data in
// backend/seed/*.json, keeps what the app posts, and answers later reads with it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class BackendServer {

    public static final String SUCCESS = "0001";
    public static final String BUSINESS_ERROR = "0003";
    public static final String SESSION_LOST = "0004";

    static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Tables by name: seed rows first, then what the app posted. */
    final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    /** Session token → account row. */
    final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    /** Phone → the last verify code this stand-in issued (a run reads it to type it). */
    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /** Phone → the image (captcha) code last drawn for it by getImageVerifyCode. */
    public final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    /** Every request seen, as "METHOD path params", for a run or test to read. */
    public final List<String> requests = new ArrayList<>();

    private final Map<String, Function<Request, Object>> routes = new LinkedHashMap<>();
    /** Answers paths no route names (uploaded objects); null answers 404. */
    Function<Request, Object> fallback;
    private HttpServer server;

    /** One request as the handlers see it: path, merged query/form/JSON params, headers and the session. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> multi = new LinkedHashMap<>();
        public String body = "";
        public byte[] bytes = new byte[0];
        public String token;
        public Map<String, Object> user;

        public String get(String name) {
            return params.getOrDefault(name, "");
        }
    }

    /** A handler's answer sent as it is (an image, a page, a stored object) instead of the envelope. */
    public static class Raw {
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        public Raw header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Thrown by a handler to answer with that code and message. */
    public static class Answer extends RuntimeException {
        final String code;

        public Answer(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.load();
        Routes.register(backend);
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Backend stand-in listening on " + backend.address());
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Seed data ships beside this class as backend/seed/<table>.json, each a JSON array of rows. */
    private void load() throws IOException {
        for (String name : Routes.SEED_TABLES) {
            try (InputStream in = BackendServer.class.getResourceAsStream("seed/" + name + ".json")) {
                if (in == null) {
                    continue;
                }
                List<Map<String, Object>> rows = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
                table(name).addAll(rows);
            }
        }
    }

    /** Issues a session token for an account row. */
    public String login(Map<String, Object> account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery(), request);
        request.bytes = read(exchange.getRequestBody());
        request.body = new String(request.bytes, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && request.body.startsWith("{")) {
            JsonObject json = JsonParser.parseString(request.body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                request.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type == null && !"PUT".equals(request.method) || type != null && type.contains("form-urlencoded")) {
            parse(request.body, request);
        }
        request.token = exchange.getRequestHeaders().getFirst("token");
        request.user = request.token == null ? null : sessions.get(request.token);
        synchronized (requests) {
            requests.add(exchange.getRequestMethod() + " " + request.path + " " + request.params);
        }

        Function<Request, Object> handler = routes.getOrDefault(request.path, fallback);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.put("code", "404");
            envelope.put("message", "no such endpoint: " + request.path);
        } else {
            try {
                Object answer = handler.apply(request);
                if (answer instanceof Raw) {
                    Raw raw = (Raw) answer;
                    raw.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
                    exchange.getResponseHeaders().set("Content-Type", raw.type);
                    exchange.sendResponseHeaders(200, raw.bytes.length == 0 ? -1 : raw.bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(raw.bytes);
                    }
                    return;
                }
                if (answer instanceof Map && ((Map<?, ?>) answer).containsKey("code")) {
                    envelope.putAll((Map<String, Object>) answer);
                } else {
                    envelope.put("code", SUCCESS);
                    envelope.put("message", "成功");
                    envelope.put("data", answer);
                }
            } catch (Answer a) {
                envelope.put("code", a.code);
                envelope.put("message", a.getMessage());
                // The fallback refuses only a path it has nothing for: HTTP 404, as a file server answers.
                if (handler == fallback) {
                    status = 404;
                }
            } catch (RuntimeException e) {
                status = 500;
                envelope.put("code", "500");
                envelope.put("message", "stand-in error: " + e);
            }
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String encoded, Request request) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            request.params.putIfAbsent(key, value);
            request.multi.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
