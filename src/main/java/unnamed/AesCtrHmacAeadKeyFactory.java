/*
 * Turns AES-CTR-HMAC AEAD parameters into Tink's serialized form. The IV size and AES key size go
 * into a nested AES-CTR key format, and the HMAC settings and key size go into a nested HMAC key
 * format. Both are placed in one outer key format message, which is paired with the key type URL
 * and an output prefix type derived from the variant. Each nested message is built before it is
 * set on its parent.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class AesCtrHmacAeadKeyFactory implements ParametersSerializer {
    /**
     * Single shared instance; the class holds no state, so one serializer serves every call.
     */
    public static final AesCtrHmacAeadKeyFactory instance;
    static {
        instance = new AesCtrHmacAeadKeyFactory();
    }

    @Override
    public final SerializedParameters serialize(KeyParameters parameters) throws GeneralSecurityException {
        // Any other KeyParameters type fails here with a ClassCastException.
        AesCtrHmacAeadParams aesCtrHmacAeadParams = (AesCtrHmacAeadParams) parameters;
        ParametersParser parser = AesCtrHmacAeadSerialization.PARSER;
        PrefixType prefixType = AesCtrHmacAeadSerialization.toPrefixType(aesCtrHmacAeadParams.variant);
        MessageBuilder formatBuilder = AesCtrHmacAeadKeyFormat.newBuilder();
        MessageBuilder aesCtrFormatBuilder = AesCtrKeyFormat.newBuilder();
        MessageBuilder aesCtrParamsBuilder = AesCtrParams.newBuilder();
        // copyOnWrite is called before every change to a builder's instance, so a message that an
        // earlier build returned is never altered.
        aesCtrParamsBuilder.copyOnWrite();
        ((AesCtrParams) aesCtrParamsBuilder.instance).setIvSize(aesCtrHmacAeadParams.ivSize);
        AesCtrParams aesCtrParams = (AesCtrParams) aesCtrParamsBuilder.build();
        aesCtrFormatBuilder.copyOnWrite();
        ((AesCtrKeyFormat) aesCtrFormatBuilder.instance).setParams(aesCtrParams);
        int aesKeySize = aesCtrHmacAeadParams.aesKeySize;
        aesCtrFormatBuilder.copyOnWrite();
        ((AesCtrKeyFormat) aesCtrFormatBuilder.instance).setKeySize(aesKeySize);
        AesCtrKeyFormat aesCtrKeyFormat = (AesCtrKeyFormat) aesCtrFormatBuilder.build();
        formatBuilder.copyOnWrite();
        ((AesCtrHmacAeadKeyFormat) formatBuilder.instance).setAesCtrKeyFormat(aesCtrKeyFormat);
        MessageBuilder hmacFormatBuilder = HmacKeyFormat.newBuilder();
        HmacParams hmacParams = AesCtrHmacAeadSerialization.toHmacParams(aesCtrHmacAeadParams);
        hmacFormatBuilder.copyOnWrite();
        ((HmacKeyFormat) hmacFormatBuilder.instance).setParams(hmacParams);
        int hmacKeySize = aesCtrHmacAeadParams.hmacKeySize;
        hmacFormatBuilder.copyOnWrite();
        ((HmacKeyFormat) hmacFormatBuilder.instance).setKeySize(hmacKeySize);
        HmacKeyFormat hmacKeyFormat = (HmacKeyFormat) hmacFormatBuilder.build();
        formatBuilder.copyOnWrite();
        ((AesCtrHmacAeadKeyFormat) formatBuilder.instance).setHmacKeyFormat(hmacKeyFormat);
        return SerializedParameters.create("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", prefixType, ((AesCtrHmacAeadKeyFormat) formatBuilder.build()).toByteString());
    }

    public AesCtrHmacAeadKeyFactory() {}
}
