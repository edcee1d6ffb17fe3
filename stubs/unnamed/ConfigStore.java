// Stand-in for a Play services ads internal: the configuration store; its flags are those of
// ConfigRegistry, used by the leftovers FactoryProvider and RtbErrorHandler.
package unnamed;

public final class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();

    public final MockProvider flags = ConfigRegistry.instance.flags;
}
