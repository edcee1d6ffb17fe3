/*
 * Stand-in for the Google Mobile Ads InterstitialAd (not served here). A load answers as
 * standin.AdNetwork says; show() reports the ad shown, its paid event, and then dismissed, as if
 * the user closed it.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import standin.FullScreenAdState;

public final class InterstitialAd {
    private final FullScreenAdState state = new FullScreenAdState();

    private InterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        InterstitialAd ad = new InterstitialAd();
        ad.state.adUnitId = adUnitId;
        FullScreenAdState.load(ad, callback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { state.contentCallback = callback; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { state.paidListener = listener; }

    public void show(Activity activity) { state.present(activity, null); }
}
