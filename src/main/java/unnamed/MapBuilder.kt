/*
 * Copies an array of pairs into a HashMap; a later pair overwrites an earlier one with an equal
 * key.
 */
package unnamed

internal open class MapBuilder : MapBuilderBase() {
    companion object {
        @JvmStatic
        fun <K, V> putAllPairs(map: HashMap<K, V>, pairs: Array<Pair<K, V>>) {
            for (pair in pairs) {
                map[pair.first] = pair.second
            }
        }
    }
}
