/* Stand-in for the Google Mobile Ads LoadAdError (not served here): the error a failed load gives. */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
