// Stand-in for a Play services ads internal: a dagger module holding the app state and the
// configuration, used by the leftovers AdRequestSignalSourceFactory, ConditionalProvider and
// PackageInfoSupplier.
package unnamed;

public final class AppContextHolder {
    public final AppState state;
    public final ConfigHolder config;

    public AppContextHolder(AppState state, ConfigHolder config) {
        this.state = state;
        this.config = config;
    }

    public AppState provideState() {
        return state;
    }

    public AppState getAppState() {
        return state;
    }

    public ConfigHolder getConfig() {
        return config;
    }
}
