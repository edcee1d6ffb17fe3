/*
 * Runs on a handler or executor after an ad loads, and tells the one registered listener that
 * matches the template id. It reads the controller's assets to pick a branch, prepares assets
 * where that branch needs it, builds the ad object from a provider and hands it to the listener. A
 * RemoteException while reading assets or calling back is logged, and nothing else happens.
 */
package unnamed;

import android.os.RemoteException;

final class AdLoadNotifier implements Runnable {
    public final NativeAdController holder;

    public AdLoadNotifier(NativeAdController holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        NativeAdController holder = this.holder;
        AdListenerSet listener = holder.listeners;
        try {
            NativeAdAssets assets = holder.assets;
            int templateId = assets.getTemplateId();
            // Template ids map as follows: 1 is content, 2 is store, 3 is custom template, 6 is
            // unified and 7 is combined; any other id logs an error and notifies nobody. For each
            // id, a missing listener means the ad is silently not delivered.
            if (templateId != 1) {
                if (templateId != 2) {
                    if (templateId != 3) {
                        if (templateId != 6) {
                            if (templateId != 7) {
                                int logLevel = AdLogConfig.level;
                                AdLog.logMessage("Wrong native template id!");
                                //wrong native template
                                return;
                            }
                            // Unlike ids 1, 2 and 6, the combined branch does not call
                            // prepareAssets before the provider builds the ad.
                            CombinedAdListener customLoader = listener.combinedAdListener;
                            if (customLoader != null) {
                                CombinedAd builder = (CombinedAd) holder.combinedAdProvider.get();
                                customLoader.onCombinedAdLoaded(builder);
                            }
                        } else {
                            UnifiedAdListener listener2 = listener.unifiedAdListener;
                            if (listener2 != null) {
                                holder.prepareAssets();
                                UnifiedAd builder = (UnifiedAd) holder.unifiedAdProvider.get();
                                listener2.onUnifiedAdLoaded(builder);
                            }
                        }
                    } else {
                        // Custom template listeners are keyed by the template id string, so a null
                        // id or one with no registered listener notifies no one.
                        String g = assets.getCustomTemplateId();
                        CustomTemplateAdListener templateListener = null;
                        if (g == null) {
                            templateListener = null;
                        } else {
                            templateListener = (CustomTemplateAdListener) listener.customTemplateListeners.get(g);
                        }
                        if (templateListener != null) {
                            // When the assets carry a custom handler, the ad source is set before
                            // the ad object is built, so the built ad sees that source.
                            if (assets.getCustomHandler() != null) {
                                holder.setAdSource("Google", true);
                            }
                            CustomTemplateAd builder = (CustomTemplateAd) holder.customTemplateAdProvider.get();
                            templateListener.onCustomTemplateAdLoaded(builder);
                        }
                    }
                } else {
                    StoreAdListener listener3 = listener.storeAdListener;
                    if (listener3 != null) {
                        // Assets are prepared before the provider builds the store ad, in the same
                        // order as the content and unified branches.
                        holder.prepareAssets();
                        StoreAd builder = (StoreAd) holder.storeAdProvider.get();
                        listener3.onStoreAdLoaded(builder);
                    }
                }
            } else {
                ContentAdListener listener4 = listener.contentAdListener;
                if (listener4 != null) {
                    holder.prepareAssets();
                    ContentAd builder = (ContentAd) holder.contentAdProvider.get();
                    listener4.onContentAdLoaded(builder);
                }
            }
        } catch (RemoteException exception) {
            int logLevel = AdLogConfig.level;
            AdLog.logException("RemoteException when notifyAdLoad is called", exception);
        }
    }
}
