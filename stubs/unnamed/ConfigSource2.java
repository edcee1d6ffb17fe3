// Stand-in for a Play services ads internal: a dependency-injection factory; most implementers name
// its method get(), ConfigSupplier names it getConfig(), and each of the two answers through the
// other, used by the leftovers AdRequestSignalSourceFactory, CompositeProvider,
// ConditionalProvider, ConfigProvider2, ConfigSupplier, DefaultObjectFactory,
// DelegateValueHolderFactory, FactoryProvider, FlagBasedProvider, LazyValue, PipelineFactory,
// ProvidedValueFactory, ProviderSupplier, RequestExecutorFactory, ScheduledPoolProvider,
// SchedulerBackedProvider, ScopedProviderFactory, ServiceFactory, ServiceFactory2, SetSupplier and
// SignalCollectorProvider.
package unnamed;

public interface ConfigSource2 extends ContextSupplier {
    @Override
    default Object get() {
        return getConfig();
    }

    default Object getConfig() {
        return get();
    }
}
