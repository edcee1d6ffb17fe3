/*
 * Stand-in for the Google Mobile Ads AppOpenAd (not served here). A load answers as
 * standin.AdNetwork says; show() reports the ad shown and then dismissed.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import standin.FullScreenAdState;

public final class AppOpenAd {
    private final FullScreenAdState state = new FullScreenAdState();

    private AppOpenAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        FullScreenAdState.load(new AppOpenAd(), callback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { state.contentCallback = callback; }

    public void show(Activity activity) { state.present(activity, null); }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
