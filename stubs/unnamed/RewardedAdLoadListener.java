// Stand-in for a Play services ads internal: the rewarded ad load callback
// (IRewardedAdLoadCallback), used by the leftover RewardedAdLoadCallbackStub.
package unnamed;

public interface RewardedAdLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoadWithError(RewardedAdParcel error);
}
