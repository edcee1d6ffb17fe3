/*
 * Stand-in for the Google Mobile Ads RewardedAd (not served here). A load answers as
 * standin.AdNetwork says; show() reports the ad shown, its paid event, the reward standin.AdNetwork
 * names, and then dismissed.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import standin.AdNetwork;
import standin.FullScreenAdState;

public final class RewardedAd {
    private final FullScreenAdState state = new FullScreenAdState();

    private RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        RewardedAd ad = new RewardedAd();
        ad.state.adUnitId = adUnitId;
        FullScreenAdState.load(ad, callback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { state.contentCallback = callback; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { state.paidListener = listener; }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        final RewardItem reward = new RewardItem(AdNetwork.rewardAmount, AdNetwork.rewardType);
        state.present(activity, () -> listener.onUserEarnedReward(reward));
    }
}
