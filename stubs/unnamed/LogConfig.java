// Stand-in for a Play services ads internal: the verbosity of the ads client log, used by the
// leftover RedirectingHttpFetcher.
package unnamed;

import android.util.Log;

public final class LogConfig {
    public static int verbosity = Log.INFO;

    private LogConfig() {
    }
}
