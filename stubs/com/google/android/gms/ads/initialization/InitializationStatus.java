/* Stand-in for the Google Mobile Ads InitializationStatus (see MobileAds): the ready adapters by name. */
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {
    private final Map<String, String> adapters;

    public InitializationStatus(String readyAdapter) {
        this.adapters = Collections.singletonMap(readyAdapter, "READY");
    }

    public Map<String, String> getAdapterStatusMap() {
        return adapters;
    }
}
