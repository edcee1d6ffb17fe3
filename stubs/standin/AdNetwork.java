/*
 * Settings of the Google Mobile Ads stand-in (stubs/com/google/android/gms/ads), which stands in
 * for the ad network the app can't reach here. Every load the stand-in is asked for answers on
 * the main thread: with an ad while `fill` is true, else with the error `errorCode` (3 no fill,
 * 2 network error, 0 internal error). A shown rewarded ad grants `rewardAmount` of `rewardType`.
 * Tests may change these.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

public final class AdNetwork {
    public static volatile boolean fill = true;
    public static volatile int errorCode = 3;
    public static volatile int rewardAmount = 1;
    public static volatile String rewardType = "reward";

    private AdNetwork() {}

    /** The message the network gives with an error code. */
    public static String messageOf(int code) {
        switch (code) {
            case 0: return "Internal error.";
            case 1: return "Invalid request.";
            case 2: return "Network Error.";
            default: return "No fill.";
        }
    }

    /** Runs an ad network answer on the main thread, after the caller returns. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
