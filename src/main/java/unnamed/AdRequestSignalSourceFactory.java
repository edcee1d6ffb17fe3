/*
 * Provider that builds a new AdRequestSignalSource on every get() from nine injected suppliers. It
 * pulls the context, ad unit id, format key, request params, storage metadata, app state, clock,
 * metrics client and a long interval. These are passed to the constructor in exactly that order.
 */
package unnamed;

import android.content.Context;

public final class AdRequestSignalSourceFactory implements ConfigSource2 {
    public final ContextSupplier contextSupplier;
    public final SettingsModule settingsSupplier;
    public final ContextSupplier keySupplier;
    public final PackageInfoProvider configSupplier;
    public final PackageInfoProvider storeSupplier;
    public final AppContextHolder stateFactory;
    public final PackageInfoProvider clockSupplier;
    public final ContextSupplier clientSupplier;
    public final ContextSupplier intervalSupplier;

    /**
     * Two parameter names differ from their fields: applicationSupplier is stored as
     * contextSupplier, and msParamsSupplier as settingsSupplier.
     */
    public AdRequestSignalSourceFactory(ContextSupplier applicationSupplier, SettingsModule msParamsSupplier, ContextSupplier keySupplier, PackageInfoProvider configSupplier, PackageInfoProvider storeSupplier, AppContextHolder stateFactory, PackageInfoProvider clockSupplier, ContextSupplier clientSupplier, ContextSupplier intervalSupplier) {
        this.contextSupplier = applicationSupplier;
        this.settingsSupplier = msParamsSupplier;
        this.keySupplier = keySupplier;
        this.configSupplier = configSupplier;
        this.storeSupplier = storeSupplier;
        this.stateFactory = stateFactory;
        this.clockSupplier = clockSupplier;
        this.clientSupplier = clientSupplier;
        this.intervalSupplier = intervalSupplier;
    }

    @Override
    public final Object get() {
        // contextSupplier is cast to ContextSource, so the injected object must implement it or
        // get() throws ClassCastException.
        Context application = ((ContextSource) this.contextSupplier).getContext();
        // The ad unit id is read through settingsSupplier's own paramsSupplier, not through
        // configSupplier, and it is checked for null before use.
        String adUnitId = ((RequestParams) this.settingsSupplier.paramsSupplier.get()).request.adUnitId;
        ProvisionNullChecks.checkProvidedNotNull(adUnitId);
        String adFormat = (String) this.keySupplier.get();
        RequestParams msImmutableParams = (RequestParams) this.configSupplier.get();
        StorageMetadata storageMetadata = (StorageMetadata) this.storeSupplier.get();
        // stateFactory is the only source here that is called through provideState instead of get.
        AppState appState = this.stateFactory.provideState();
        TimeSource clock = (TimeSource) this.clockSupplier.get();
        MetricsClient metricsClient = (MetricsClient) this.clientSupplier.get();
        // Unboxing the Long throws NullPointerException if the supplier yields null.
        long longValue = (Long) this.intervalSupplier.get();
        return new AdRequestSignalSource(application, adUnitId, adFormat, msImmutableParams, storageMetadata, appState, clock, metricsClient, longValue);
    }
}
