package unnamed;

final class SdkImpressionRunnable implements Runnable {
    public final AdWebView target;

    public SdkImpressionRunnable(AdWebView webView) {
        this.target = webView;
    }

    @Override
    public final void run() {
        // The event is sent with an empty parameter map.
        CompactMap params = new CompactMap<>(0);
        this.target.dispatchEvent("onSdkImpression", params);
    }
}
