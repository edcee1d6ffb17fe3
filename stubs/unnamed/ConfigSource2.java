// Stand-in for a Play services ads internal: a dependency-injection factory whose get() gives the
// value, used by the leftovers AdRequestSignalSourceFactory, CompositeProvider,
// ConditionalProvider, ConfigProvider2, ConfigSupplier, DefaultObjectFactory,
// DelegateValueHolderFactory, FactoryProvider, FlagBasedProvider, LazyValue, PipelineFactory,
// ProvidedValueFactory, ProviderSupplier, RequestExecutorFactory, ScheduledPoolProvider,
// SchedulerBackedProvider, ScopedProviderFactory, ServiceFactory, ServiceFactory2, SetSupplier and
// SignalCollectorProvider.
package unnamed;

public interface ConfigSource2 extends ContextSupplier {
}
