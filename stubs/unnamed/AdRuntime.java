// Stand-in for a Play services ads internal: the ads runtime (its error reporter, which reports an
// error to the Android log or records it there), used by the leftover RtbErrorHandler.
package unnamed;

import android.util.Log;

public final class AdRuntime {
    public static final AdRuntime INSTANCE = new AdRuntime();

    public final ErrorReporter errorReporter = new ErrorReporter();

    private AdRuntime() {
    }

    public static final class ErrorReporter {
        public void reportError(String key, Throwable error) {
            Log.e("Ads", "Reported error: " + key, error);
        }

        public void recordError(String key, Throwable error) {
            Log.w("Ads", "Recorded error: " + key, error);
        }
    }
}
