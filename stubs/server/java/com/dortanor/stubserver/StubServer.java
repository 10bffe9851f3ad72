/*
 * Stand-in for the app's backend, which can't be had: a small local HTTP server that serves the
 * routes the app calls, with the JSON field names its beans read, and keeps what the app posts in
 * memory. It starts from stubs/server/data/seed.json (system property stubserver.seed overrides).
 * The IM server (ImServer) listens on the next port.
 * Run: java com.dortanor.stubserver.StubServer [port]
 */
package com.dortanor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** A 16x16 solid grey PNG, served for every seeded files/{name} but videos. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mOYRyJgGNUwqmH4agAA/YvaEHqgOgQAAAAASUVORK5CYII=");

    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    private final ArticleRoutes article;
    private final VpaiRoutes vpai;
    private final TlqRoutes tlq;
    private final HttpServer http;
    private final ImServer im;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(int port) throws IOException {
        store = new Store(System.getProperty("stubserver.seed", "stubs/server/data/seed.json"));
        im = new ImServer(this, new ImData(store.area("im")));
        byte[] sampleVideo = store.sampleVideo();
        add(new Route("GET", "files/{name}", false, request -> {
            byte[] uploaded = store.file(request.params.get("name"));
            if (uploaded == null && request.params.get("name").endsWith(".mp4")) {
                uploaded = sampleVideo;
            }
            return uploaded == null ? new Route.Raw("image/png", PLACEHOLDER_PNG) : new Route.Raw(
                    String.valueOf(URLConnection.guessContentTypeFromName(request.params.get("name"))), uploaded);
        }));
        UserRoutes.addTo(this);
        MainRoutes.addTo(this);
        ImRoutes.addTo(this);
        // Before VpaiRoutes: it keeps each collection and hands short videos on to VpaiRoutes.
        MyRoutes.addTo(this);
        vpai = VpaiRoutes.addTo(this);
        VideoRoutes.addTo(this);
        // The news channels are also the fields tlq posts go in: this answers content/quaryDataFields.
        article = ArticleRoutes.addTo(this);
        tlq = TlqRoutes.addTo(this);
        AccountRoutes.addTo(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        try {
            im.start(port() + 1);
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    /** Starts the server on the port, 0 for a free one. */
    public static StubServer start(int port) {
        for (int attempt = 1; ; attempt++) {
            try {
                return new StubServer(port);
            } catch (IOException e) {
                // With port 0 the next port, which the IM server takes, may be busy: try another.
                if (port != 0 || attempt == 20) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The IM server, on the port after the HTTP port. */
    public ImServer im() {
        return im;
    }

    public void stop() {
        im.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** What was posted to interact/saveUserfeedback: {userId, content, time}. */
    public List<Map<String, Object>> feedback() {
        return store.feedback();
    }

    /** The SMS code last sent to the phone, or null. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    /** The news routes' state: logs, collections and comments. */
    public ArticleRoutes article() {
        return article;
    }

    /** The short videos, as VpaiRoutes keeps them: newest first. */
    List<JsonObject> videos() {
        return vpai.videos();
    }

    Store store() {
        return store;
    }

    /** The community routes, whose posts the article routes also serve. */
    TlqRoutes tlq() {
        return tlq;
    }

    void add(Route route) {
        routes.add(route);
    }

    /** A path on this server, such as "files/a.png", made absolute; absolute URLs stay. */
    String absolute(String path) {
        return path == null || path.startsWith("http") ? path : baseUrl() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api") || path.startsWith("/api/")) {
                path = path.substring(4);
            }
            path = path.replaceFirst("^/+", "");
            byte[] raw = readAll(exchange.getRequestBody());
            for (Route route : routes) {
                Map<String, String> params = route.match(method, path.split("/"));
                if (params != null) {
                    addQuery(params, exchange.getRequestURI().getRawQuery());
                    if (answer(exchange, route, params, raw)) {
                        return;
                    }
                }
            }
            sendJson(exchange, 404, envelope(404, "no such route: " + method + " " + path, null));
        } catch (RuntimeException e) {
            sendJson(exchange, 500, envelope(500, e.toString(), null));
        } finally {
            exchange.close();
        }
    }

    /** Answers with the route; false when its handler passed the request on to a later route. */
    private boolean answer(HttpExchange exchange, Route route, Map<String, String> params, byte[] raw) throws IOException {
        Store.User user = store.userOfAccessToken(token(exchange.getRequestHeaders().getFirst("Authorization")));
        if (route.auth && user == null) {
            sendJson(exchange, 401, envelope(401, "unauthorized", null));
            return true;
        }
        Object data;
        try {
            data = route.handler.handle(new Route.Request(params, parseBody(raw), raw, user));
        } catch (Route.Failure failure) {
            sendJson(exchange, 200, envelope(failure.code, failure.getMessage(), null));
            return true;
        }
        if (data == Route.PASS) {
            return false;
        }
        if (data instanceof Route.Raw) {
            send(exchange, 200, ((Route.Raw) data).contentType, ((Route.Raw) data).bytes);
        } else {
            sendJson(exchange, 200, envelope(0, "success", data));
        }
        return true;
    }

    /** The token of "Bearer <token>"; a bare token, as some of the app's calls send, is taken as is. */
    private static String token(String header) {
        if (header == null) {
            return null;
        }
        return header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
    }

    private static JsonObject parseBody(byte[] raw) {
        try {
            JsonElement element = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // Not JSON (such as an encoded log body): handlers read rawBody if they need it.
        }
        return new JsonObject();
    }

    private static void addQuery(Map<String, String> params, String query) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(key)) {
                params.put(key, value);
            }
        }
    }

    private JsonObject envelope(int code, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        if (data != null) {
            envelope.add("data", gson.toJsonTree(data));
        }
        return envelope;
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json;charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
