// Stand-in for a configuration value set on a session (no members are read), used by the leftover
// SessionUpdater.
package unnamed;

public class ConfigValue {
}
