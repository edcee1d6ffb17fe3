/*
 * Builds a new SignalCollector on each get() call by asking each of six providers for its value
 * and casting each value to the collector's argument type. The executor provider is not asked for
 * a value but handed to PackageInfoProvider.asConfigSource, and the id source is read straight
 * from idProvider.instance. Nothing is cached here.
 */
package unnamed;

public final class FactoryProvider implements ConfigSource2 {
    public final PackageInfoProvider configProvider;
    public final PackageInfoProvider storageProvider;
    public final PackageInfoProvider clockProvider;
    public final PackageInfoProvider networkProvider;
    public final PackageInfoProvider settingsProvider;
    public final PackageInfoProvider executorProvider;
    public final ExecutorHolder idProvider;

    public FactoryProvider(PackageInfoProvider configProvider, PackageInfoProvider storageProvider, PackageInfoProvider clockProvider, PackageInfoProvider networkProvider, PackageInfoProvider settingsProvider, PackageInfoProvider executorProvider, ExecutorHolder idProvider) {
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.networkProvider = networkProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.idProvider = idProvider;
    }

    @Override
    public final Object get() {
        // A provider that returns the wrong type makes this call fail with ClassCastException.
        return new SignalCollector((ConfigStore) this.configProvider.get(), (StorageStore) this.storageProvider.get(), (ClockSource) this.clockProvider.get(), (NetworkSource) this.networkProvider.get(), (SettingsSource) this.settingsProvider.get(), PackageInfoProvider.asConfigSource(this.executorProvider), (IdSource) this.idProvider.instance);
    }
}
