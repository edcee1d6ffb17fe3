// Stand-in for a Play services ads internal: a configuration flag (its name and default value),
// used by the leftovers BatteryStateCallable, FlagBasedProvider and ScheduledPoolProvider.
package unnamed;

public class ConfigKey {
    public final String name;
    public final Object defaultValue;

    public ConfigKey(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
