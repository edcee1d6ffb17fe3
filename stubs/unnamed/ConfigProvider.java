// Stand-in for a Play services ads internal: a provider of a configuration value, used by the
// leftovers PackageInfoSupplier, ServiceFactory and SignalCollectorProvider.
package unnamed;

public interface ConfigProvider extends ContextSupplier {
    @Override
    ConfigValue get();
}
