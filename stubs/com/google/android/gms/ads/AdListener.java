/* Stand-in for the Google Mobile Ads AdListener (not served here): a banner's load callbacks. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
