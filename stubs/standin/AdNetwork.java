/*
 * Settings of the Google Mobile Ads stand-in (stubs/com/google/android/gms/ads), which stands in
 * for the ad network the app can't reach here. Every load the stand-in is asked for answers on
 * the main thread: with an ad while `fill` is true, else with the error `errorCode` (3 no fill,
 * 2 network error, 0 internal error). A shown rewarded ad grants `rewardAmount` of `rewardType`.
 * An impression (a banner shown, a full-screen ad shown) reports to the ad's paid-event listener
 * the value `paidValues` holds for its ad unit; a unit it holds none for reports none.
 * Tests may change these.
 */
package standin;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdNetwork {
    public static volatile boolean fill = true;
    public static volatile int errorCode = 3;
    public static volatile int rewardAmount = 1;
    public static volatile String rewardType = "reward";
    public static final Map<String, AdValue> paidValues = new ConcurrentHashMap<>();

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

    /** Reports an impression of the ad unit to its paid-event listener, with the value held for it. */
    public static void impression(String adUnitId, OnPaidEventListener listener) {
        AdValue value = listener == null || adUnitId == null ? null : paidValues.get(adUnitId);
        if (value != null) listener.onPaidEvent(value);
    }

    /** Runs an ad network answer on the main thread, after the caller returns. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
