// Stand-in for kotlinx.serialization's AbstractEncoder under the names the leftovers use (an encoder
// of primitive values, with the serializer registry it encodes with), used by the leftover
// StringValueWriter.
package unnamed

abstract class StringSink {
    abstract val module: SerializerRegistry

    abstract fun writeByte(value: Byte)

    abstract fun writeShort(value: Short)

    abstract fun writeInt(value: Int)

    abstract fun writeLong(value: Long)
}
