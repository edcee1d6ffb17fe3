// Stand-in for Tink's AesCtrHmacAeadProtoSerialization (the variant as output prefix type, the HMAC
// params of the parameters, and the parser of the serialized key format), used by the leftover
// AesCtrHmacAeadKeyFactory.
package unnamed;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import java.security.GeneralSecurityException;

public final class AesCtrHmacAeadSerialization {
    private static final String TYPE_URL = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";

    public static final ParametersParser PARSER = AesCtrHmacAeadSerialization::parse;

    private AesCtrHmacAeadSerialization() {
    }

    public static PrefixType toPrefixType(AesCtrHmacAeadParameters.Variant variant) throws GeneralSecurityException {
        if (variant == AesCtrHmacAeadParameters.Variant.TINK) {
            return PrefixType.TINK;
        }
        if (variant == AesCtrHmacAeadParameters.Variant.CRUNCHY) {
            return PrefixType.CRUNCHY;
        }
        if (variant == AesCtrHmacAeadParameters.Variant.NO_PREFIX) {
            return PrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + variant);
    }

    public static HmacParams toHmacParams(AesCtrHmacAeadParams parameters) {
        return new HmacParams(HashType.valueOf(parameters.hashType.toString()), parameters.tagSize);
    }

    private static KeyParameters parse(SerializedParameters serialized) throws GeneralSecurityException {
        if (!TYPE_URL.equals(serialized.typeUrl)) {
            throw new GeneralSecurityException("Wrong type URL in call to AesCtrHmacAeadSerialization.parse: " + serialized.typeUrl);
        }
        com.google.crypto.tink.proto.AesCtrHmacAeadKeyFormat format;
        try {
            format = com.google.crypto.tink.proto.AesCtrHmacAeadKeyFormat.parseFrom(serialized.value.toByteArray(),
                    ExtensionRegistryLite.getEmptyRegistry());
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesCtrHmacAeadParameters failed: ", e);
        }
        AesCtrHmacAeadParameters.Variant variant;
        switch (serialized.prefixType) {
            case TINK:
                variant = AesCtrHmacAeadParameters.Variant.TINK;
                break;
            case CRUNCHY:
                variant = AesCtrHmacAeadParameters.Variant.CRUNCHY;
                break;
            // Any other prefix type becomes NO_PREFIX here, whereas Tink maps LEGACY to CRUNCHY,
            // RAW to NO_PREFIX and throws a GeneralSecurityException for an unknown one.
            default:
                variant = AesCtrHmacAeadParameters.Variant.NO_PREFIX;
                break;
        }
        AesCtrHmacAeadParameters.HashType hashType;
        switch (format.getHmacKeyFormat().getParams().getHash()) {
            case SHA1:
                hashType = AesCtrHmacAeadParameters.HashType.SHA1;
                break;
            case SHA224:
                hashType = AesCtrHmacAeadParameters.HashType.SHA224;
                break;
            case SHA256:
                hashType = AesCtrHmacAeadParameters.HashType.SHA256;
                break;
            case SHA384:
                hashType = AesCtrHmacAeadParameters.HashType.SHA384;
                break;
            case SHA512:
                hashType = AesCtrHmacAeadParameters.HashType.SHA512;
                break;
            default:
                throw new GeneralSecurityException("Unable to parse HashType: " + format.getHmacKeyFormat().getParams().getHash());
        }
        // The sizes go in unchecked, whereas Tink's parameters builder rejects out-of-range key,
        // IV and tag sizes with a GeneralSecurityException.
        return new AesCtrHmacAeadParams(format.getAesCtrKeyFormat().getKeySize(), format.getHmacKeyFormat().getKeySize(),
                format.getAesCtrKeyFormat().getParams().getIvSize(), format.getHmacKeyFormat().getParams().getTagSize(),
                hashType, variant);
    }
}
