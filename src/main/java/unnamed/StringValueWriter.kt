/*
 * Writes each value as a string literal, always put under the one key given to the constructor in
 * the KeyValueStore.
 */
package unnamed

class StringValueWriter(val writer: KeyValueStore, val key: String) : StringSink() {
    override val module: SerializerRegistry = writer.moduleHolder.module

    fun putLiteral(value: String) {
        writer.put(key, ValueWrapper(value, false, null))
    }

    /**
     * Signed integers are stored as their unsigned value, so writeByte(-1) stores "255" and
     * writeInt(-1) stores "4294967295".
     */
    override fun writeByte(value: Byte) {
        putLiteral(value.toUByte().toString())
    }

    override fun writeShort(value: Short) {
        putLiteral(value.toUShort().toString())
    }

    override fun writeInt(value: Int) {
        putLiteral(value.toUInt().toString())
    }

    override fun writeLong(value: Long) {
        putLiteral(value.toULong().toString())
    }
}
