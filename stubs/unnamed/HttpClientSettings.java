// Stand-in for the settings of a plain HTTP client (the executor its cancellations run on, its
// user agent and its timeout), used by the leftover HttpRequestTask.
package unnamed;

import java.util.concurrent.Executor;

public final class HttpClientSettings {
    public final Executor executor;
    public final String userAgent;
    public final long timeoutMillis;

    public HttpClientSettings(Executor executor, String userAgent, long timeoutMillis) {
        this.executor = executor;
        this.userAgent = userAgent;
        this.timeoutMillis = timeoutMillis;
    }
}
