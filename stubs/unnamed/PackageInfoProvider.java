// Stand-in for a Play services ads internal: dagger's DoubleCheck, a provider that asks its source
// once and keeps the value; asConfigSource wraps a provider so (unless it already caches), used by
// the leftovers AdRequestSignalSourceFactory, CompositeProvider, ContextBundleSupplier,
// DelegateValueHolderFactory, FactoryProvider, LazyValue, PackageInfoSupplier, PipelineFactory,
// RequestExecutorFactory, ScheduledPoolProvider, SchedulerBackedProvider, ServiceFactory,
// ServiceFactory2, SetSupplier and SignalCollectorProvider.
package unnamed;

public final class PackageInfoProvider implements ConfigSource2 {
    private static final Object UNSET = new Object();
    private volatile ValueProvider source;
    private volatile Object value = UNSET;

    public PackageInfoProvider(ValueProvider source) {
        this.source = source;
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = source.get();
                    value = result;
                    source = null;
                }
            }
        }
        return result;
    }

    public static ConfigSource2 asConfigSource(ValueProvider provider) {
        if (provider instanceof PackageInfoProvider) {
            return (PackageInfoProvider) provider;
        }
        return new PackageInfoProvider(provider);
    }
}
