/*
 * Provider that, on each get call, builds a new PackageBundle from the shared clock source, the
 * app state, the current package info and the config value.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class PackageInfoSupplier implements ProviderFactory {
    public final AppContextHolder appHolder;
    public final ValueProvider packageInfoSource;
    public final ValueProvider configSource;

    public PackageInfoSupplier(AppContextHolder appHolder, PackageInfoProvider packageInfoSource, ConfigProvider configSource) {
        this.appHolder = appHolder;
        this.packageInfoSource = packageInfoSource;
        this.configSource = configSource;
    }

    @Override
    public Object get() {
        ClockSource clock = ExecutorDefaults.clockSource;
        // The static clock is checked first, so a null clock fails before any other source is
        // queried.
        ProvisionNullChecks.checkProvidedNotNull(clock);
        AppState appState = appHolder.getAppState();
        PackageInfo info = (PackageInfo) packageInfoSource.get();
        ConfigValue config = ((ConfigProvider) configSource).get();
        return new PackageBundle(clock, appState, info, config);
    }
}
