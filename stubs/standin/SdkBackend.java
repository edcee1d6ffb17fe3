/*
 * Stand-in for the paywall SDK's backend (io.fenteno), served by StandInServer under /sdk/ (the
 * manifest's io.fenteno.BASE_URL). It answers the configuration and one presentation per placement
 * from the sample JSON files in stubs/standin/data, and keeps the events it is sent:
 *   GET  /sdk/configuration                          data/configuration.json
 *   GET  /sdk/presentations/placements/<placement>   data/presentations/<placement>.json
 *   GET  /sdk/presentations/events/<event>           the placement of the same name
 *   GET  /sdk/presentations/<presentation vendor id> the file whose presentation has that vendor id
 *   POST /sdk/events                                 stored in events; answers no unacknowledged event
 *   POST /sdk/redemptions                            a promo code: stored in redemptions, always refused
 *   POST /sdk/web_checkout/<client reference id>/receipt
 *                                                    stored in receipts; no payment ever arrives here
 * A placement or presentation without a file answers 404 with an error body. Like the billing
 * stand-in, this one grants nothing: it knows no code and receives no payment.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class SdkBackend {
    public static final String PREFIX = "/sdk/";

    /** The bodies of the events the SDK sent, in order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /** The bodies of the promo code redemptions the SDK asked for, in order. */
    public static final List<String> redemptions = Collections.synchronizedList(new ArrayList<>());

    /** The paths and bodies ("path body") of the web checkout receipts the SDK asked for, in order. */
    public static final List<String> receipts = Collections.synchronizedList(new ArrayList<>());

    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_.-]+");

    private SdkBackend() {}

    static void handle(HttpExchange exchange, String body) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.equals("events")) {
            events.add(body);
            json(exchange, 200, "{\"unacknowledged_events_count\":0,\"unacknowledged_events\":[]}");
        } else if (method.equals("POST") && (path.equals("redemptions") || path.startsWith("web_checkout/"))) {
            purchases(exchange, path, body);
        } else if (method.equals("GET") && path.equals("configuration")) {
            serve(exchange, new File(dataDir(), "configuration.json"), "configuration");
        } else if (method.equals("GET") && path.startsWith("presentations/placements/")) {
            placement(exchange, path.substring("presentations/placements/".length()));
        } else if (method.equals("GET") && path.startsWith("presentations/events/")) {
            placement(exchange, path.substring("presentations/events/".length()));
        } else if (method.equals("GET") && path.startsWith("presentations/")) {
            presentation(exchange, path.substring("presentations/".length()));
        } else {
            error(exchange, 404, "not_found", "No SDK endpoint " + method + " " + PREFIX + path);
        }
    }

    // ---- Promo codes and web checkout receipts: refused, as no store or payment provider is here.

    private static void purchases(HttpExchange exchange, String path, String body) throws IOException {
        if (path.equals("redemptions")) {
            redemptions.add(body);
            error(exchange, 404, "code_not_found", "This code does not exist");
        } else if (path.matches("web_checkout/[A-Za-z0-9-]+/receipt")) {
            receipts.add(path + " " + body);
            error(exchange, 404, "payment_not_found", "No payment was received for this checkout");
        } else {
            error(exchange, 404, "not_found", "No SDK endpoint POST " + PREFIX + path);
        }
    }

    private static void placement(HttpExchange exchange, String placement) throws IOException {
        File file = SAFE_NAME.matcher(placement).matches() ? new File(dataDir(), "presentations/" + placement + ".json") : null;
        if (file == null || !file.isFile()) {
            error(exchange, 404, "placement_not_found", "No presentation for placement " + placement);
        } else {
            serve(exchange, file, placement);
        }
    }

    private static void presentation(HttpExchange exchange, String vendorId) throws IOException {
        Pattern wanted = Pattern.compile("\"vendor_id\"\\s*:\\s*\"" + Pattern.quote(vendorId) + "\"");
        File[] files = new File(dataDir(), "presentations").listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                String text = Files.readString(file.toPath());
                if (wanted.matcher(text).find()) {
                    json(exchange, 200, text);
                    return;
                }
            }
        }
        error(exchange, 404, "presentation_not_found", "No presentation " + vendorId);
    }

    private static void serve(HttpExchange exchange, File file, String what) throws IOException {
        if (!file.isFile()) {
            error(exchange, 404, "not_found", "No data for " + what);
            return;
        }
        json(exchange, 200, Files.readString(file.toPath()));
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        json(exchange, status, "{\"error\":{\"code\":\"" + code + "\",\"message\":\"" + message.replace("\"", "'") + "\"}}");
    }

    private static void json(HttpExchange exchange, int status, String text) throws IOException {
        StandInServer.reply(exchange, status, "application/json; charset=utf-8", text);
    }

    /**
     * stubs/standin/data, found from the working directory or one of its parents (the tests run in
     * build/app), or the folder the system property standin.data names.
     */
    static File dataDir() {
        String configured = System.getProperty("standin.data");
        if (configured != null) return new File(configured);
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/standin/data");
            if (candidate.isDirectory()) return candidate;
        }
        return new File("stubs/standin/data");
    }
}
