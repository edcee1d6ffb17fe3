/*
 * Stand-in for the servers the app talks to (its backend, the paywall SDK's backend, the
 * device-info upload and the web app's start page), which can't be had here. It listens on
 * 127.0.0.1 (port 8089, the manifest's APP_URL, BASE_URL and io.fenteno.BASE_URL settings), keeps
 * every request body it is sent, serves the web app's start page at "/", the paywall SDK's
 * backend under /sdk/ (see SdkBackend), the push-token route and the rest of the app's backend
 * under /api/ (see AppBackend). Other paths answer 404 until their client is written.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    public static final int PORT = 8089;

    private static final String START_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>Web app</title></head><body><h1>Web app</h1>"
            + "<p>Start page served by the local stand-in server.</p>"
            // The app waits for the page to define this (its native-to-page channel).
            + "<script>function handleBasResponse(response) {}</script></body></html>";

    private static HttpServer server;

    /** What the server was sent: "METHOD path body", in order. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private StandInServer() {}

    /** Starts the server once; later calls return at once. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        if (path.equals("/") || path.equals("/index.html")) {
            reply(exchange, 200, "text/html; charset=utf-8", START_PAGE);
        } else if (path.startsWith(SdkBackend.PREFIX)) {
            SdkBackend.handle(exchange, body);
        } else if (StartupRoutes.handles(path)) {
            StartupRoutes.handle(exchange, path);
        } else if (path.equals("/api/push-token")) {
            handlePushToken(exchange, body);
        } else if (path.startsWith(AppBackend.PREFIX)) {
            AppBackend.handle(exchange, body);
        } else {
            reply(exchange, 404, "application/json", "{\"error\":\"not found\"}");
        }
    }

    // ---- Push tokens: the app posts each new Firebase token (JSON {"token": ...}) with its bearer
    // token; the latest token of each device is kept, keyed by its Authorization header. ----

    /** Authorization header → the push token last sent with it. */
    public static final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private static void handlePushToken(HttpExchange exchange, String body) throws IOException {
        String token = null;
        try {
            JsonElement sent = JsonParser.parseString(body);
            if (sent.isJsonObject() && sent.getAsJsonObject().has("token")) {
                token = sent.getAsJsonObject().get("token").getAsString();
            }
        } catch (RuntimeException e) {
            token = null;
        }
        if (!exchange.getRequestMethod().equals("POST") || token == null || token.isEmpty()) {
            reply(exchange, 400, "application/json", "{\"error\":\"token required\"}");
            return;
        }
        String device = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        pushTokens.put(device, token);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        reply(exchange, 200, "application/json", answer.toString());
    }

    static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in server on http://127.0.0.1:" + PORT + "/");
    }
}
