/*
 * Converts a KMS AEAD key into serialized key data. It nests the key URI in a params message,
 * wraps that in a format message, and serializes the wrapper to bytes. Those bytes are returned
 * together with the key's prefix type and ID requirement.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KmsAeadKeyFactory implements KeyConverter {
    public static final KmsAeadKeyFactory INSTANCE = new KmsAeadKeyFactory();

    @Override
    public final SerializedKeyData newKey(KeyProto keyProto) throws GeneralSecurityException {
        KmsAeadKeyProto key = (KmsAeadKeyProto) keyProto;
        KeyTypeInfo keyTypeInfo = KmsAeadSerialization.KEY_TYPE_INFO;
        WrapperBase builder = KeyFormatWrapper.newBuilder();
        WrapperBase paramsBuilder = KmsAeadParams.newBuilder();
        String keyUri = key.parameters.keyUri;
        // copyOnWrite must run before the builder's instance is mutated, so the shared instance is
        // not changed.
        paramsBuilder.copyOnWrite();
        KmsAeadParams prm = (KmsAeadParams) paramsBuilder.instance;
        prm.setKeyUri(keyUri);
        prm = (KmsAeadParams) paramsBuilder.build();
        builder.copyOnWrite();
        KeyFormatWrapper con = (KeyFormatWrapper) builder.instance;
        con.setParams(prm);
        ByteStringBase serializedKey = ((KeyFormatWrapper) builder.build()).toByteString();
        // The key variant decides the output prefix type.
        PrefixType prefixType = KmsAeadSerialization.toPrefixType(key.parameters.variant);
        Integer idRequirement = key.idRequirement;
        // REMOTE marks the key material as kept outside this process, referenced only through the
        // URI.
        return SerializedKeyData.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", serializedKey, KeyMaterialType.REMOTE, prefixType, idRequirement);
    }

    public KmsAeadKeyFactory() {}
}
