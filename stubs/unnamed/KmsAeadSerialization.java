// Stand-in for Tink's LegacyKmsAeadProtoSerialization (the KMS AEAD key's type URL, and its
// variant as an output prefix type), used by the leftover KmsAeadKeyFactory.
package unnamed;

import java.security.GeneralSecurityException;

public final class KmsAeadSerialization {
    public static final KeyTypeInfo KEY_TYPE_INFO =
            new KeyTypeInfo("type.googleapis.com/google.crypto.tink.KmsAeadKey");

    private KmsAeadSerialization() {}

    public static PrefixType toPrefixType(OutputPrefixKind variant) throws GeneralSecurityException {
        if (variant == OutputPrefixKind.TINK_PREFIX) {
            return PrefixType.TINK;
        }
        if (variant == OutputPrefixKind.RAW_PREFIX) {
            return PrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }
}
