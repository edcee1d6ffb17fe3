package unnamed;

/**
 * Routes results to the owning holder and reports paid impressions for analytics.
 */
public final class RewardedAdListener
        implements ResultCallback2, PaidEventListener
{
    public final RewardedAdHolder owner;

    public RewardedAdListener(RewardedAdHolder arg0)
    {
        owner = arg0;
    }

    @Override
    public void onResult(ResultEvent arg0)
    {
        RewardedAdHolder.handleResult(owner, arg0);
    }

 @Override
 public void onPaidEvent(PaidEventValue event) {
     // For example, 1500000 micros becomes 1.5 in units of the currency code.
     double value = event.valueMicros / 1000000.0; // Convert micros to currency units
     String currency = event.currencyCode;

     AppLogger.INSTANCE.log("Rewarded ad impression - Value: " + value + " " + currency);

     // Log ad impression
     AdAnalytics.INSTANCE.logAdImpression(
             RewardedAdHolder.getActivity(owner),
             "rewarded",
             value,
             currency
     );
 }

}
