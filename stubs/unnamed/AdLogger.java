// Stand-in for a Play services ads internal: the ads client log (writes to the Android log), used
// by the leftovers CollapseOverlayHandler, RedirectingHttpFetcher, RtbErrorHandler and
// UriListCallback.
package unnamed;

import android.util.Log;

public final class AdLogger {
    private static final String TAG = "Ads";
    public static int logLevel = Log.INFO;

    private AdLogger() {
    }

    public static void logMessage(String message) {
        Log.w(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
