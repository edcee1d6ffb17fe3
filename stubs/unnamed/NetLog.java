// Stand-in for a Play services ads internal: the network log of the ads SDK (warnings to the
// Android log), used by the leftover RedirectingHttpFetcher.
package unnamed;

import android.util.Log;

public final class NetLog {
    private NetLog() {
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }
}
