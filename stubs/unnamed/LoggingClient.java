// Stand-in for the Play services logging client of one request (its connection is started once,
// under its lock), used by the leftover PackageEventLogger.
package unnamed;

import android.content.Context;
import android.os.Looper;

public class LoggingClient {
    public final Object lock = new Object();
    public boolean started;
    public final Connection connection;
    public final PackageLogRequest request;

    public LoggingClient(Context context, Looper looper, PackageLogRequest request) {
        this.request = request;
        this.connection = new Connection();
    }

    /** The connection to the logging service; there is no service here, so it only records that it was asked to connect. */
    public static final class Connection {
        public boolean connecting;

        public void connect() {
            connecting = true;
        }
    }
}
