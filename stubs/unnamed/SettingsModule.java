// Stand-in for a Play services ads internal: a dagger module holding the provider of the request
// parameters, used by the leftover AdRequestSignalSourceFactory.
package unnamed;

public final class SettingsModule {
    public final ValueProvider paramsSupplier;

    public SettingsModule(ValueProvider paramsSupplier) {
        this.paramsSupplier = paramsSupplier;
    }
}
