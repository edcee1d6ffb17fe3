// Stand-in for a Play services ads internal: the log level of the ads SDK log, used by the leftover
// AdLoadNotifier.
package unnamed;

import android.util.Log;

public final class AdLogConfig {
    public static int level = Log.INFO;

    private AdLogConfig() {
    }
}
