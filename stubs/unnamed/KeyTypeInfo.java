// Stand-in for the type URL of a Tink key type as its serialization keeps it, read by the leftover
// KmsAeadKeyFactory through KmsAeadSerialization.KEY_TYPE_INFO.
package unnamed;

public final class KeyTypeInfo {
    public final String typeUrl;

    public KeyTypeInfo(String typeUrl) {
        this.typeUrl = typeUrl;
    }
}
