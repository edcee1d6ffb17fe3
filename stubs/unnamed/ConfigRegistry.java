// Stand-in for a Play services ads internal: the configuration registry (one set of flag values,
// read as flags, store or values), used by the leftovers BatteryStateCallable, FlagBasedProvider,
// FutureCallbackRegistrar, RedirectingHttpFetcher, ScheduledPoolProvider, SchedulerBackedProvider,
// SetSupplier and UriListCallback.
package unnamed;

public final class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();
    public static final ConfigRegistry INSTANCE = instance;

    public final MockProvider flags = new MockProvider();
    public final MockProvider store = flags;
    public final MockProvider values = flags;

    private ConfigRegistry() {
    }
}
