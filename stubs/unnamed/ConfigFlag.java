// Stand-in for a Play services ads internal: a configuration flag made from its default and name,
// used by the leftover RenderingTimeoutConfig.
package unnamed;

public final class ConfigFlag extends ConfigKey {
    private ConfigFlag(String name, Object defaultValue) {
        super(name, defaultValue);
    }

    public static ConfigFlag ofLong(long defaultValue, String name) {
        return new ConfigFlag(name, defaultValue);
    }
}
