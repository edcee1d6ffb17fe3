// Stand-in for a kotlinx.serialization-json internal (the tree encoder: it keeps the encoded values
// under their keys, and holds the serializer registry it encodes with), used by the leftover
// StringValueWriter.
package unnamed

open class KeyValueStore(@JvmField val moduleHolder: ModuleHolder) {
    @JvmField
    val values: MutableMap<String, Any?> = LinkedHashMap()

    fun put(key: String, value: Any?) {
        values[key] = value
    }

    class ModuleHolder(@JvmField val module: SerializerRegistry)
}
