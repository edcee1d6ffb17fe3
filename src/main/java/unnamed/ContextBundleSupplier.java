/*
 * Provider that, on each get call, pulls a value from each of its five sources and combines them
 * into a new ContextBundle, so nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

public final class ContextBundleSupplier implements ProviderFactory {
    public final ValueProvider contextSource;
    public final ConfigHolder configHolder;
    public final ClockSource2 clockSource;
    public final ValueProvider sessionSource;
    public final PackageInfoProvider preferencesSource;

    public ContextBundleSupplier(ContextSource contextSource, ConfigHolder configHolder, ClockSource2 clockSource, SessionSource sessionSource, PackageInfoProvider preferencesSource) {
        this.contextSource = contextSource;
        this.configHolder = configHolder;
        this.clockSource = clockSource;
        this.sessionSource = sessionSource;
        this.preferencesSource = preferencesSource;
    }

    @Override
    public Object get() {
        // The casts back to ContextSource and SessionSource hold because the constructor takes
        // only those types. The preferences value is cast to PreferenceStore, so any other value
        // type fails with ClassCastException.
        Context context = ((ContextSource) contextSource).getContext();
        AdWebView adWebView = configHolder.settings.adWebView;
        ClockValue clockValue = clockSource.getClockValue();
        SessionValue sessionValue = ((SessionSource) sessionSource).getSession();
        PreferenceStore preferenceStore = (PreferenceStore) preferencesSource.get();
        return new ContextBundle(context, adWebView, clockValue, sessionValue, preferenceStore);
    }
}
