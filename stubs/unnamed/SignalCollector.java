// Stand-in for a Play services ads internal: a signal collector, made from either set of its
// sources, used by the leftovers FactoryProvider and SignalCollectorProvider.
package unnamed;

import android.content.Context;

/**
 * Builds a plain holder from one of two sets of sources. Each public constructor fills its own set
 * through the private one and leaves every field of the other set null, so a reader must know
 * which constructor made the instance.
 */
public final class SignalCollector {
    public final ConfigStore configStore;
    public final StorageStore storageStore;
    public final ClockSource executor;
    public final NetworkSource networkSource;
    public final SettingsSource settings;
    public final ConfigSource2 lazyExecutor;
    public final IdSource idSource;
    public final RequestTracker requestTracker;
    public final NetworkState networkState;
    public final Context context;
    public final TimeSource timeSource;
    public final SignalConfig signalConfig;
    public final ConfigValue configValue;

    public SignalCollector(ConfigStore configStore, StorageStore storageStore, ClockSource executor, NetworkSource networkSource,
            SettingsSource settings, ConfigSource2 lazyExecutor, IdSource idSource) {
        this(configStore, storageStore, executor, networkSource, settings, lazyExecutor, idSource, null, null, null, null, null, null);
    }

    public SignalCollector(RequestTracker requestTracker, NetworkState networkState, Context context, TimeSource timeSource,
            SignalConfig signalConfig, ConfigValue configValue) {
        this(null, null, null, null, null, null, null, requestTracker, networkState, context, timeSource, signalConfig, configValue);
    }

    private SignalCollector(ConfigStore configStore, StorageStore storageStore, ClockSource executor, NetworkSource networkSource,
            SettingsSource settings, ConfigSource2 lazyExecutor, IdSource idSource, RequestTracker requestTracker,
            NetworkState networkState, Context context, TimeSource timeSource, SignalConfig signalConfig, ConfigValue configValue) {
        this.configStore = configStore;
        this.storageStore = storageStore;
        this.executor = executor;
        this.networkSource = networkSource;
        this.settings = settings;
        this.lazyExecutor = lazyExecutor;
        this.idSource = idSource;
        this.requestTracker = requestTracker;
        this.networkState = networkState;
        this.context = context;
        this.timeSource = timeSource;
        this.signalConfig = signalConfig;
        this.configValue = configValue;
    }
}
