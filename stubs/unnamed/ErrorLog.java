// Stand-in for a Play services ads internal: the error log of the ads SDK (errors to the Android
// log), used by the leftover UriListCallback.
package unnamed;

import android.util.Log;

public final class ErrorLog {
    private ErrorLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
