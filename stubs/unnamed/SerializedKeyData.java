// Stand-in for Tink's ProtoKeySerialization (a key as type URL, serialized value, key material
// type, output prefix type and id requirement), made by the leftover KmsAeadKeyFactory.
package unnamed;

public final class SerializedKeyData {
    public final String typeUrl;
    public final ByteStringBase value;
    public final KeyMaterialType keyMaterialType;
    public final PrefixType outputPrefixType;
    public final Integer idRequirement;

    private SerializedKeyData(String typeUrl, ByteStringBase value, KeyMaterialType keyMaterialType,
            PrefixType outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.keyMaterialType = keyMaterialType;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }

    public static SerializedKeyData create(String typeUrl, ByteStringBase value, KeyMaterialType keyMaterialType,
            PrefixType outputPrefixType, Integer idRequirement) {
        return new SerializedKeyData(typeUrl, value, keyMaterialType, outputPrefixType, idRequirement);
    }
}
