/*
 * Stand-in for a library's key-value store with its key type, read by the leftover CacheLookup: it
 * holds the values it was made with and returns the one stored under a key.
 */
package unnamed

class StoreEntry(private val values: Map<Key, Any?>) {
    data class Key(val name: String)

    fun get(key: Key): Any? = values[key]
}
