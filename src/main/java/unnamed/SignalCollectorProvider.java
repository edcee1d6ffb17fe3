/*
 * Creates a fresh SignalCollector on each get() from six injected providers. Every dependency is
 * pulled at call time and none is cached, so two calls may see different inputs.
 */
package unnamed;

import android.content.Context;

public final class SignalCollectorProvider implements ConfigSource2 {

    public final PackageInfoProvider requestTrackerProvider;
    public final NetworkStateProvider networkStateProvider;
    public final ContextSource contextProvider;
    public final PackageInfoProvider timeSourceProvider;
    public final PackageInfoProvider signalConfigProvider;
    public final ConfigProvider configValueProvider;

    public SignalCollectorProvider(PackageInfoProvider requestTrackerProvider, NetworkStateProvider networkStateProvider, ContextSource contextProvider, PackageInfoProvider timeSourceProvider, PackageInfoProvider signalConfigProvider, ConfigProvider configValueProvider) {
        this.requestTrackerProvider = requestTrackerProvider;
        this.networkStateProvider = networkStateProvider;
        this.contextProvider = contextProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.signalConfigProvider = signalConfigProvider;
        this.configValueProvider = configValueProvider;
    }

    @Override
    public final Object get() {
        // Three providers share the PackageInfoProvider type, so each result is cast to the type
        // its slot expects. Passing them to the constructor in the wrong slots still compiles, but
        // fails here with ClassCastException.
        RequestTracker requestTracker = (RequestTracker)this.requestTrackerProvider.get();
        NetworkState networkState = this.networkStateProvider.get();
        Context context = this.contextProvider.getContext();
        TimeSource timeSource = (TimeSource)this.timeSourceProvider.get();
        SignalConfig signalConfig = (SignalConfig)this.signalConfigProvider.get();
        return new SignalCollector(requestTracker, networkState, context, timeSource, signalConfig, this.configValueProvider.get());
    }
}
