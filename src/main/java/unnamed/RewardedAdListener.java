/*
 * Bridges a rewarded ad's callbacks to its RewardedAdHolder: earned rewards go to
 * RewardedAdHolder.handleResult with the owner, and paid events are converted from micros, logged
 * through AppLogger, and reported to AdAnalytics with the owner's activity, the "rewarded" label,
 * the value and the currency code.
 */
package unnamed;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardedAdListener
        implements OnUserEarnedRewardListener, OnPaidEventListener
{
    public final RewardedAdHolder owner;

    public RewardedAdListener(RewardedAdHolder arg0)
    {
        owner = arg0;
    }

    @Override
    public void onUserEarnedReward(RewardItem arg0)
    {
        RewardedAdHolder.handleResult(owner, arg0);
    }

 @Override
 public void onPaidEvent(AdValue event) {
     // Floating-point division keeps fractions, so 1,250,000 micros gives 1.25.
     double value = event.getValueMicros() / 1000000.0; // Convert micros to currency units
     String currency = event.getCurrencyCode();

     AppLogger.INSTANCE.log("Rewarded ad impression - Value: " + value + " " + currency);

     // Log ad impression
     AdAnalytics.INSTANCE.logAdImpression(
             RewardedAdHolder.activityOf(owner),
             "rewarded",
             value,
             currency
     );
 }

}
