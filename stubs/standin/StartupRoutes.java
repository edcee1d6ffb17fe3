/*
 * The stand-in server's routes for the app's start (see StandInServer), standing in for the
 * app's build server and for the internet reachability probe:
 *   GET /build/offline.zip   the web app's offline build: a zip holding index.html, made here
 *   GET /generate_204        the connectivity probe (meta-data CONNECTIVITY_PROBE_URL): 204, no body
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StartupRoutes {
    public static final String OFFLINE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>Web app (offline)</title></head><body><h1>Web app</h1>"
            + "<p>Offline build.</p></body></html>";

    private StartupRoutes() {}

    static boolean handles(String path) {
        return path.equals("/build/offline.zip") || path.equals("/generate_204");
    }

    static void handle(HttpExchange exchange, String path) throws IOException {
        if (path.equals("/generate_204")) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(OFFLINE_PAGE.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        byte[] body = bytes.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
