// Stand-in for a Play services ads internal: dagger's InstanceFactory, a provider of the one
// instance it was made with (read as value or instance), used by the leftovers CompositeProvider,
// ExecutorSupplier, FactoryProvider and ServiceFactory2.
package unnamed;

public final class ExecutorHolder implements ContextSupplier {
    public final Object value;
    public final Object instance;

    public ExecutorHolder(Object value) {
        this.value = value;
        this.instance = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
