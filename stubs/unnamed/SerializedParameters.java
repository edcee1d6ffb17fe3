// Stand-in for Tink's ProtoParametersSerialization (key parameters as type URL, output prefix type
// and the serialized key format), used by the leftover AesCtrHmacAeadKeyFactory.
package unnamed;

public final class SerializedParameters {
    public final String typeUrl;
    public final PrefixType prefixType;
    public final ByteStringBase value;

    private SerializedParameters(String typeUrl, PrefixType prefixType, ByteStringBase value) {
        this.typeUrl = typeUrl;
        this.prefixType = prefixType;
        this.value = value;
    }

    public static SerializedParameters create(String typeUrl, PrefixType prefixType, ByteStringBase value) {
        return new SerializedParameters(typeUrl, prefixType, value);
    }
}
