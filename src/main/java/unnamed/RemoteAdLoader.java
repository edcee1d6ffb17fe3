/*
 * Adapts the remote ad-loader interface to a local AdLoaderCore. The constructor wires a callback
 * holder with the delegate's dispatcher and the presenter into one load operation; the load calls
 * pass through, and the query calls read loader state.
 */
package unnamed;

import android.content.Context;

public final class RemoteAdLoader extends AdLoaderStub {
    public final AdLoaderCore adLoader;

    public RemoteAdLoader(Context context, final AdComponent delegate, AdLoaderConfig adLoaderParam, AdListenerSet listeners, AdPresenter presenter) {
        // The presenter is stored in the callback holder's slot before the operation is built, so
        // callbacks from the operation can reach it.
        LoadCallbackHolder adLoadListener = new LoadCallbackHolder(listeners, delegate.getDispatcher());
        adLoadListener.presenterSlot.reference.set(presenter);
        AdLoadOperation op = new AdLoadOperation(delegate, context, adLoadListener, adLoaderParam);
        int imageOrientation = adLoaderParam.imageOrientation;
        adLoader = new AdLoaderCore(op, imageOrientation);
    }

    @Override
    public final void loadAd(AdRequestParcel adRequest) {
        // A single-ad load is the same as loadAds with a count of 1.
        adLoader.load(adRequest, 1);
    }

    @Override
    public final synchronized boolean isLoading() {
        // Locks this first and then the loader; any other code that takes both locks needs the
        // same order to avoid deadlock.
        AdLoaderCore loader = this.adLoader;
        boolean loading;
        synchronized (loader) {
            LoadState state = loader.operation.state;
            // A null state, for example before any load, counts as not loading.
            loading = state != null && state.loading;
        }
        return loading;
    }

    @Override
    public final synchronized String getAdapterClassName() {
        AdLoaderCore loader = this.adLoader;
        String name;
        synchronized (loader) {
            name = null;
            // Returns null until a response is present.
            AdResponseInfo response = loader.response;
            if (response != null) {
                name = response.adapterName;
            }
        }
        return name;
    }

    @Override
    public final synchronized String getMediationAdapterName() {
        AdLoaderCore loader = this.adLoader;
        String name;
        synchronized (loader) {
            name = null;
            AdResponseInfo response = loader.response;
            if (response != null) {
                // Returns the same adapterName field as getAdapterClassName, so the two calls
                // always agree.
                name = response.adapterName;
            }
        }
        return name;
    }

    @Override
    public final synchronized void loadAds(AdRequestParcel request, int maxAds) {
        // maxAds is passed to the loader unchanged.
        adLoader.load(request, maxAds);
    }
}
