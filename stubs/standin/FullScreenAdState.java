/*
 * Part of the Google Mobile Ads stand-in (stubs/com/google/android/gms/ads): what the stand-in's
 * full-screen ads (interstitial, rewarded, app-open) share. A show reports the ad shown, its paid
 * event (the impression), then its reward if it has one, then dismissed, as if the user watched it
 * and closed it; an ad shows once.
 */
package standin;

import android.app.Activity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public final class FullScreenAdState {
    public FullScreenContentCallback contentCallback;
    public OnPaidEventListener paidListener;
    public String adUnitId;
    private boolean shown;

    /** Answers a load: the ad while the network fills, else its error. */
    public static <T> void load(T ad, AdLoadCallback<T> callback) {
        final boolean filled = AdNetwork.fill;
        final int code = AdNetwork.errorCode;
        AdNetwork.answer(() -> {
            if (filled) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(code, AdNetwork.messageOf(code), "com.google.android.gms.ads"));
            }
        });
    }

    public void present(Activity activity, Runnable reward) {
        final FullScreenContentCallback callback = contentCallback;
        final boolean again = shown;
        shown = true;
        AdNetwork.answer(() -> {
            if (callback == null) return;
            if (again || activity.isFinishing() || activity.isDestroyed()) {
                callback.onAdFailedToShowFullScreenContent(new AdError(again ? 1 : 4,
                        again ? "The ad has already been shown." : "The activity is not alive.",
                        "com.google.android.gms.ads"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            AdNetwork.impression(adUnitId, paidListener);
            if (reward != null) reward.run();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
