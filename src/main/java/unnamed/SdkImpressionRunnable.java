/*
 * Runnable that dispatches an onSdkImpression event with an empty parameter map to its web view
 * every time it runs.
 */
package unnamed;

import androidx.collection.ArrayMap;

final class SdkImpressionRunnable implements Runnable {
    public final AdWebView target;

    public SdkImpressionRunnable(AdWebView webView) {
        this.target = webView;
    }

    @Override
    public final void run() {
        ArrayMap params = new ArrayMap<>(0);
        this.target.dispatchEvent("onSdkImpression", params);
    }
}
