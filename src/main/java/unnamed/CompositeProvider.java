/*
 * Builds a new CompositeValue on each get by calling a config supplier and a clock supplier and
 * casting their results.
 */
package unnamed;

public final class CompositeProvider implements ConfigSource2 {
    public final ContextSupplier configSupplier;
    public final ContextSupplier clockSupplier;

    public CompositeProvider(PackageInfoProvider applicationContextProvider, ExecutorHolder config) {
        this.configSupplier = applicationContextProvider;
        this.clockSupplier = config;
    }

    @Override
    public final Object get() {
        // Config is fetched before clock, and a result of the wrong type fails with
        // ClassCastException.
        return new CompositeValue(
                (ConfigValue) this.configSupplier.get(),
                (ClockValue) this.clockSupplier.get()
        );
    }
}
