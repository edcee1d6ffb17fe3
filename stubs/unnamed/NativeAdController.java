// Stand-in for a Play services ads internal: the controller of a loaded native ad (its listeners,
// assets, the providers of each ad form, and the handler of bundles the ad is given), used by the
// leftovers AdLoadNotifier and ParcelableAdStub.
package unnamed;

import android.os.Bundle;

public class NativeAdController {
    public final AdListenerSet listeners;
    public final NativeAdAssets assets;
    public final ValueProvider contentAdProvider;
    public final ValueProvider storeAdProvider;
    public final ValueProvider customTemplateAdProvider;
    public final ValueProvider unifiedAdProvider;
    public final ValueProvider combinedAdProvider;
    public final BundleHandler eventHandler;
    public volatile boolean assetsPrepared;
    public volatile boolean destroyed;
    public volatile String adSource;
    public volatile boolean customAdSource;

    public NativeAdController(AdListenerSet listeners, NativeAdAssets assets, ValueProvider contentAdProvider,
            ValueProvider storeAdProvider, ValueProvider customTemplateAdProvider, ValueProvider unifiedAdProvider,
            ValueProvider combinedAdProvider, BundleHandler eventHandler) {
        this.listeners = listeners;
        this.assets = assets;
        this.contentAdProvider = contentAdProvider;
        this.storeAdProvider = storeAdProvider;
        this.customTemplateAdProvider = customTemplateAdProvider;
        this.unifiedAdProvider = unifiedAdProvider;
        this.combinedAdProvider = combinedAdProvider;
        this.eventHandler = eventHandler;
    }

    public void prepareAssets() {
        assetsPrepared = true;
    }

    public void setAdSource(String source, boolean custom) {
        adSource = source;
        customAdSource = custom;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean processBundle(Bundle bundle) {
        return eventHandler.processBundle(bundle);
    }

    /** Takes the bundles (clicks, impressions, touches) the ad is given. */
    public interface BundleHandler {
        void applyBundle(Bundle bundle);

        void recordBundle(Bundle bundle);

        boolean processBundle(Bundle bundle);
    }
}
