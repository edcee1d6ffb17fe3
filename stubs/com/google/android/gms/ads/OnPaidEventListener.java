/* Stand-in for the Google Mobile Ads OnPaidEventListener (not served here). The stand-in network pays nothing, so it is never called. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
