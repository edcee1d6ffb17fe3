/*
 * Stand-in for the Google Mobile Ads entry point (not served here). initialize() answers on the
 * main thread, after the caller returns, with the adapters' status: the stand-in ad network
 * (standin.AdNetwork) is the one adapter, ready at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import standin.AdNetwork;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdNetwork.answer(() -> listener.onInitializationComplete(new InitializationStatus("standin.AdNetwork")));
    }
}
