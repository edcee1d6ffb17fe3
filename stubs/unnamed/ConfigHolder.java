// Stand-in for a Play services ads internal: the configuration holder (its settings: a level and
// the ad web view), used by the leftover ContextBundleSupplier.
package unnamed;

public final class ConfigHolder {
    public final Settings settings;

    public ConfigHolder(Settings settings) {
        this.settings = settings;
    }

    public static final class Settings {
        public final int level;
        public final AdWebView adWebView;

        public Settings(int level, AdWebView adWebView) {
            this.level = level;
            this.adWebView = adWebView;
        }
    }
}
