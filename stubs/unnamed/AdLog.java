// Stand-in for a Play services ads internal: the ads SDK log (writes to the Android log), used by
// the leftovers AdLoadNotifier, JsSessionEnder and NativeAdImagesHolder.
package unnamed;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "Ads";

    private AdLog() {
    }

    public static void logMessage(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
