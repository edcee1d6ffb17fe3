/*
 * Reads a StoreEntry value by key, returning default whenever get yields null.
 */
package unnamed

import java.io.Serializable

public fun StoreEntry.getOrDefault(key: StoreEntry.Key, default: Serializable): Any? {
    return get(key) ?: default
}
