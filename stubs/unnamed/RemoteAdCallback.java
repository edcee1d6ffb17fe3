// Stand-in for a Play services ads internal: the rewarded ad callback (IRewardedAdCallback), used
// by the leftover RemoteProxy.
package unnamed;

public interface RemoteAdCallback {
    void onRewarded(RewardedAdParcel reward);

    void onAdOpened();

    void onAdStarted();

    void onAdCompleted();

    void onAdClosed();
}
