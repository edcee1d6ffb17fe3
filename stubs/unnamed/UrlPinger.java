// Stand-in for a Play services ads internal: the pinger of click and tracking URLs (a GET of the
// URL on a background thread), used by the leftover UriListCallback.
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class UrlPinger {
    public void ping(String url, Map headers, String userAgent, Runnable onDone) {
        ExecutorDefaults.backgroundExecutor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (headers != null) {
                    for (Object entry : headers.entrySet()) {
                        Map.Entry header = (Map.Entry) entry;
                        connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                    }
                }
                if (userAgent != null) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                AdLogger.logDebug("Pinged " + url + ": " + code);
            } catch (IOException | RuntimeException e) {
                ErrorLog.error("Ping failed: " + url, e);
            }
            if (onDone != null) {
                onDone.run();
            }
        });
    }
}
