/*
 * Serializes a Kotlin Char as a primitive CHAR value, passing it unchanged to the encoder and
 * reading it back from the decoder.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@SerializerMarker
object CharSerializer : KSerializer<Char> {
    /**
     * The serial name "kotlin.Char" and the kind CHAR describe the value to formats.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR)

    override fun deserialize(decoder: Decoder): Char {
        return decoder.decodeChar()
    }

    override fun serialize(encoder: Encoder, value: Char) {
        encoder.encodeChar(value)
    }
}
