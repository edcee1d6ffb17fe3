// Stand-in for a Play services ads internal: the logger of an HTTP connection's request and
// response, used by the leftover RedirectingHttpFetcher.
package unnamed;

import java.net.HttpURLConnection;

public final class ConnectionLogger {
    public void logRequest(HttpURLConnection connection, byte[] body) {
        AdLogger.logDebug("Request: " + connection.getRequestMethod() + " " + connection.getURL()
                + (body == null ? "" : " (" + body.length + " bytes)"));
    }

    public void logResponse(HttpURLConnection connection, int code) {
        AdLogger.logDebug("Response: " + code + " from " + connection.getURL());
    }
}
