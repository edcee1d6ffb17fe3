// Stand-in for a Play services ads internal: a value made of a configuration and a clock value,
// used by the leftover CompositeProvider.
package unnamed;

public final class CompositeValue {
    public final ConfigValue config;
    public final ClockValue clock;

    public CompositeValue(ConfigValue config, ClockValue clock) {
        this.config = config;
        this.clock = clock;
    }
}
