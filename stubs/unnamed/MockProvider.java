// Stand-in for a Play services ads internal: the flag values of the configuration registry; a flag
// no one set reads as its default, used by the leftover FlagBasedProvider.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MockProvider {
    private final Map<ConfigKey, Object> values = new ConcurrentHashMap<>();

    public Object get(ConfigKey key) {
        Object value = values.get(key);
        return value != null ? value : key.defaultValue;
    }

    public Object read(ConfigKey key) {
        return get(key);
    }
}
