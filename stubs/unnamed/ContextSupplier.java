// Stand-in for a Play services ads internal: a dependency-injection provider (get() gives the
// value); the providers of the other names are of this kind, used by the leftovers
// AdRequestSignalSourceFactory, ChildSupplier, CompositeProvider, DelegateValueHolderFactory,
// LazyValue, PipelineFactory, RequestExecutorFactory, ScheduledPoolProvider,
// SchedulerBackedProvider, ServiceFactory and ServiceFactory2.
package unnamed;

public interface ContextSupplier extends ValueProvider, ValueSupplier {
    @Override
    Object get();
}
