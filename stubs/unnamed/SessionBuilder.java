// Stand-in for the builder of a session (holds the configuration values set on it by name), used
// by the leftover SessionUpdater.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class SessionBuilder {
    public final Map<String, ConfigValue> configs = new LinkedHashMap<>();

    public SessionBuilder setConfig(String name, ConfigValue config) {
        configs.put(name, config);
        return this;
    }
}
