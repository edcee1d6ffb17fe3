package unnamed

@SerializerMarker
object CharSerializer : KSerializer<Char> {
    /**
     * The descriptor is named kotlin.Char with kind CHAR, and the value is written and read as a
     * single char primitive.
     */
    private val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Char", PrimitiveKind.CHAR.INSTANCE)

    override fun deserialize(decoder: Decoder): Char {
        return decoder.decodeChar()
    }

    override fun getDescriptor(): SerialDescriptor = descriptor

    override fun serialize(encoder: Encoder, value: Char) {
        encoder.encodeChar(value)
    }
}
