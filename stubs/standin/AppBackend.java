/*
 * Stand-in for the app's own backend under /api/ (see StandInServer, which also serves
 * /api/push-token): device registration and its bearer token, entitlement and the purchase events
 * that grant it, game scores (start, store, search), messages and their read marks, the nickname,
 * the device-info upload and the privacy page. It keeps what it is sent in memory and answers from it: a registered device
 * gets a token, entitlement is false until a purchase is recorded for that device, stored scores
 * are found by search, messages are listed and marked read.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AppBackend {
    public static final String PREFIX = "/api/";

    /** AES-256 key of the scores protocol's encrypted reply field "x"; the app's PayloadCipher holds the same. */
    private static final byte[] PAYLOAD_KEY = hex("5f1c9a2e7b3d4068a1c2e3f405162738495a6b7c8d9eafb0c1d2e3f405162738");
    /** Scores from this value up are sent with a Play Integrity token (the "integrity_threshold" of a start). */
    private static final int INTEGRITY_THRESHOLD = 1000;
    /** How long a recorded purchase keeps the device entitled. */
    private static final long PURCHASE_VALID_MS = 30L * 24 * 60 * 60 * 1000;

    /** While true every /api/ route answers 503, as a backend that is down does. */
    public static volatile boolean unavailable = false;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, JsonObject> devicesByToken = new HashMap<>();
    private static final Map<String, String> tokensByDeviceId = new HashMap<>();
    private static final Map<String, JsonObject> sessions = new HashMap<>();
    private static final Map<String, Integer> gameIds = new HashMap<>();
    private static final List<JsonObject> scores = new ArrayList<>();
    private static final List<JsonObject> messages = new ArrayList<>();
    /** Every device-info snapshot uploaded, in order. */
    public static final List<JsonObject> deviceInfo = new ArrayList<>();
    private static int nextUserId = 1;
    private static int nextScoreId = 1;
    private static int nextMessageId = 1;

    private AppBackend() {}

    /** Forgets every device, score, message and upload, and makes the backend available again. */
    public static synchronized void reset() {
        unavailable = false;
        devicesByToken.clear();
        tokensByDeviceId.clear();
        sessions.clear();
        gameIds.clear();
        scores.clear();
        messages.clear();
        deviceInfo.clear();
        nextUserId = 1;
        nextScoreId = 1;
        nextMessageId = 1;
    }

    static void handle(HttpExchange exchange, String body) throws IOException {
        if (unavailable) {
            json(exchange, 503, error("backend unavailable"));
            return;
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String route = method + " " + path.substring(PREFIX.length() - 1);
        synchronized (AppBackend.class) {
            if (route.equals("POST /register")) {
                register(exchange, body);
            } else if (route.equals("POST /device-info")) {
                deviceInfo.add(parse(body));
                json(exchange, 200, success());
            } else if (route.equals("GET /privacy")) {
                StandInServer.reply(exchange, 200, "text/html; charset=utf-8",
                        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy policy</title></head>"
                                + "<body><h1>Privacy policy</h1><p>Served by the local stand-in server.</p></body></html>");
            } else {
                JsonObject device = devicesByToken.get(bearer(exchange));
                if (device == null) {
                    json(exchange, 401, error("unknown bearer token"));
                } else {
                    authorized(exchange, route, device, body);
                }
            }
        }
    }

    private static void authorized(HttpExchange exchange, String route, JsonObject device, String body) throws IOException {
        if (route.equals("GET /entitlement")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("entitled", device.get("entitled").getAsBoolean());
            reply.add("valid_until", device.get("valid_until"));
            json(exchange, 200, reply);
        } else if (route.equals("POST /purchase")) {
            JsonObject purchase = parse(body);
            if (!purchase.has("arpu")) {
                json(exchange, 400, error("arpu missing"));
                return;
            }
            device.getAsJsonArray("purchases").add(purchase);
            device.addProperty("entitled", true);
            device.addProperty("valid_until", utc(new Date(System.currentTimeMillis() + PURCHASE_VALID_MS)));
            json(exchange, 200, success());
        } else if (route.equals("PATCH /user/update")) {
            JsonObject sent = parse(body);
            if (!sent.has("nickname")) {
                json(exchange, 400, error("nickname missing"));
                return;
            }
            device.add("nickname", sent.get("nickname"));
            json(exchange, 200, success());
        } else if (route.equals("POST /scores/start")) {
            startGame(exchange, device, body);
        } else if (route.equals("POST /scores/store")) {
            storeScore(exchange, device, body);
        } else if (route.equals("POST /scores/search")) {
            searchScores(exchange, body);
        } else if (route.equals("GET /messages")) {
            JsonArray list = new JsonArray();
            for (JsonObject message : messages) {
                if (message.get("user_id").getAsInt() == device.get("user_id").getAsInt()) list.add(message);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            json(exchange, 200, reply);
        } else if (route.startsWith("POST /messages/read/")) {
            JsonObject message = findMessage(route.substring("POST /messages/read/".length()), device);
            if (message == null) {
                json(exchange, 404, error("no such message"));
                return;
            }
            message.addProperty("read", true);
            json(exchange, 200, success());
        } else {
            json(exchange, 404, error("not found"));
        }
    }

    /** A device id gets one token; registering again answers the same token with the latest data. */
    private static void register(HttpExchange exchange, String body) throws IOException {
        JsonObject params = parse(body);
        String deviceId = params.has("device_id") ? params.get("device_id").getAsString() : "";
        if (deviceId.isEmpty()) {
            json(exchange, 400, error("device_id missing"));
            return;
        }
        String token = tokensByDeviceId.get(deviceId);
        JsonObject device = token == null ? null : devicesByToken.get(token);
        if (device == null) {
            token = UUID.randomUUID().toString();
            device = new JsonObject();
            device.addProperty("user_id", nextUserId++);
            device.addProperty("entitled", false);
            device.add("valid_until", null);
            device.add("purchases", new JsonArray());
            tokensByDeviceId.put(deviceId, token);
            devicesByToken.put(token, device);
            addMessage(device, "Welcome", "Thanks for installing the app.");
        }
        device.add("registration", params);
        JsonObject reply = new JsonObject();
        reply.addProperty("bearer_token", token);
        json(exchange, 200, reply);
    }

    private static void startGame(HttpExchange exchange, JsonObject device, String body) throws IOException {
        JsonObject params = inner(body);
        if (params == null || !params.has("game")) {
            json(exchange, 400, error("game missing"));
            return;
        }
        String uuid = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.add("game", params.get("game"));
        session.add("user_id", device.get("user_id"));
        sessions.put(uuid, session);
        JsonObject secret = new JsonObject();
        secret.addProperty("uuid", uuid);
        secret.addProperty("integrity_threshold", INTEGRITY_THRESHOLD);
        JsonObject reply = new JsonObject();
        try {
            reply.addProperty("x", encrypt(secret.toString()));
        } catch (GeneralSecurityException e) {
            json(exchange, 500, error(e.toString()));
            return;
        }
        json(exchange, 200, reply);
    }

    /** Stores a score for a session this device started; the session ends with it. */
    private static void storeScore(HttpExchange exchange, JsonObject device, String body) throws IOException {
        JsonObject params = inner(body);
        String uuid = params != null && params.has("uuid") ? params.get("uuid").getAsString() : "";
        JsonObject session = sessions.get(uuid);
        if (session == null || session.get("user_id").getAsInt() != device.get("user_id").getAsInt()) {
            json(exchange, 400, error("unknown game session"));
            return;
        }
        if (!params.has("score")) {
            json(exchange, 400, error("score missing"));
            return;
        }
        sessions.remove(uuid);
        String game = session.get("game").getAsString();
        JsonObject score = new JsonObject();
        score.addProperty("id", nextScoreId++);
        score.add("user_id", device.get("user_id"));
        score.addProperty("game", game);
        score.addProperty("game_id", gameIds.computeIfAbsent(game, g -> gameIds.size() + 1));
        score.add("package_name", params.get("package_name"));
        score.addProperty("score", params.get("score").getAsInt());
        score.addProperty("verified", params.has("integrity_token") && !params.get("integrity_token").isJsonNull());
        score.addProperty("created_at", utc(new Date()));
        scores.add(score);
        JsonObject reply = new JsonObject();
        reply.addProperty("uuid", uuid);
        reply.add("id", score.get("id"));
        json(exchange, 200, reply);
    }

    /**
     * "hash" names the game (empty: every game), "key" is matched against the nickname (empty:
     * every player). Entries come best first, each with its rank within its game.
     */
    private static void searchScores(HttpExchange exchange, String body) throws IOException {
        JsonObject query = parse(body);
        String game = query.has("hash") ? query.get("hash").getAsString() : "";
        String key = query.has("key") ? query.get("key").getAsString().toLowerCase(Locale.ROOT) : "";
        List<JsonObject> sorted = new ArrayList<>(scores);
        sorted.sort(Comparator.comparingInt((JsonObject s) -> s.get("score").getAsInt()).reversed());
        Map<String, Integer> ranks = new HashMap<>();
        JsonArray data = new JsonArray();
        for (JsonObject score : sorted) {
            String scoreGame = score.get("game").getAsString();
            int rank = ranks.merge(scoreGame, 1, Integer::sum);
            String nickname = nicknameOf(score.get("user_id").getAsInt());
            boolean gameMatches = game.isEmpty() || game.equals(scoreGame);
            boolean keyMatches = key.isEmpty() || (nickname != null && nickname.toLowerCase(Locale.ROOT).contains(key));
            if (gameMatches && keyMatches) {
                JsonObject entry = score.deepCopy();
                entry.addProperty("nickname", nickname);
                entry.addProperty("rank", rank);
                data.add(entry);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        json(exchange, 200, reply);
    }

    private static String nicknameOf(int userId) {
        for (JsonObject device : devicesByToken.values()) {
            if (device.get("user_id").getAsInt() == userId) {
                JsonElement nickname = device.get("nickname");
                return nickname == null || nickname.isJsonNull() ? null : nickname.getAsString();
            }
        }
        return null;
    }

    private static void addMessage(JsonObject device, String title, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextMessageId++);
        message.add("user_id", device.get("user_id"));
        message.addProperty("title", title);
        message.addProperty("body", text);
        message.addProperty("read", false);
        message.addProperty("created_at", utc(new Date()));
        messages.add(message);
    }

    private static JsonObject findMessage(String id, JsonObject device) {
        for (JsonObject message : messages) {
            if (message.get("id").getAsString().equals(id)
                    && message.get("user_id").getAsInt() == device.get("user_id").getAsInt()) {
                return message;
            }
        }
        return null;
    }

    /** AES-256-GCM: Base64 of a 12-byte IV followed by the ciphertext and its 16-byte tag. */
    private static String encrypt(String text) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PAYLOAD_KEY, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /** The scores protocol sends its JSON as a string under "x". */
    private static JsonObject inner(String body) {
        JsonObject outer = parse(body);
        if (!outer.has("x")) return null;
        return parse(outer.get("x").getAsString());
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring("Bearer ".length()) : "";
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static JsonObject success() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", message);
        return reply;
    }

    private static void json(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        StandInServer.reply(exchange, status, "application/json", GSON.toJson(reply));
    }

    private static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
