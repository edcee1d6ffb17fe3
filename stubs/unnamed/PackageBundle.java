// Stand-in for a Play services ads internal: the package signal (executor, app state, package info
// and configuration), used by the leftover PackageInfoSupplier.
package unnamed;

import android.content.pm.PackageInfo;

public final class PackageBundle {
    public final ClockSource executor;
    public final AppState appState;
    public final PackageInfo packageInfo;
    public final ConfigValue config;

    public PackageBundle(ClockSource executor, AppState appState, PackageInfo packageInfo, ConfigValue config) {
        this.executor = executor;
        this.appState = appState;
        this.packageInfo = packageInfo;
        this.config = config;
    }
}
