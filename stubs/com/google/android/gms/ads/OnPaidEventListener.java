/* Stand-in for the Google Mobile Ads OnPaidEventListener (not served here). An ad calls it at each impression with the value standin.AdNetwork holds for its ad unit. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
