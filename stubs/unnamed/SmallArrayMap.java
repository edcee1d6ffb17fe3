// Stand-in for a small map kept in arrays (linear lookup, grows as needed), used by the leftover
// TraceContext.
package unnamed;

import java.util.ArrayList;

public final class SmallArrayMap<K, V> {
    private final ArrayList<K> keys;
    private final ArrayList<V> values;

    public SmallArrayMap(int capacity) {
        this.keys = new ArrayList<>(capacity);
        this.values = new ArrayList<>(capacity);
    }

    public V put(K key, V value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public boolean containsKey(Object key) {
        return keys.contains(key);
    }
}
