// Stand-in for Tink's generated AesCtrHmacAeadKeyFormat message (the AES-CTR and HMAC key formats),
// built through MessageBuilder; its bytes are written by Tink's own generated message, used by the
// leftover AesCtrHmacAeadKeyFactory.
package unnamed;

public final class AesCtrHmacAeadKeyFormat extends ContextHolder<AesCtrHmacAeadKeyFormat, MessageBuilder> {
    private static final AesCtrHmacAeadKeyFormat DEFAULT_INSTANCE = new AesCtrHmacAeadKeyFormat();
    public AesCtrKeyFormat aesCtrKeyFormat;
    public HmacKeyFormat hmacKeyFormat;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public void setAesCtrKeyFormat(AesCtrKeyFormat aesCtrKeyFormat) {
        this.aesCtrKeyFormat = aesCtrKeyFormat;
    }

    public void setHmacKeyFormat(HmacKeyFormat hmacKeyFormat) {
        this.hmacKeyFormat = hmacKeyFormat;
    }

    /** The message's bytes, as Tink's own generated AesCtrHmacAeadKeyFormat writes them. */
    public ByteStringBase toByteString() {
        com.google.crypto.tink.proto.AesCtrHmacAeadKeyFormat.Builder format = com.google.crypto.tink.proto.AesCtrHmacAeadKeyFormat.newBuilder();
        if (aesCtrKeyFormat != null) {
            com.google.crypto.tink.proto.AesCtrKeyFormat.Builder aes = com.google.crypto.tink.proto.AesCtrKeyFormat.newBuilder()
                    .setKeySize(aesCtrKeyFormat.keySize);
            if (aesCtrKeyFormat.params != null) {
                aes.setParams(com.google.crypto.tink.proto.AesCtrParams.newBuilder().setIvSize(aesCtrKeyFormat.params.ivSize));
            }
            format.setAesCtrKeyFormat(aes);
        }
        if (hmacKeyFormat != null) {
            com.google.crypto.tink.proto.HmacKeyFormat.Builder hmac = com.google.crypto.tink.proto.HmacKeyFormat.newBuilder()
                    .setKeySize(hmacKeyFormat.keySize);
            if (hmacKeyFormat.params != null) {
                hmac.setParams(com.google.crypto.tink.proto.HmacParams.newBuilder()
                        .setHash(hmacKeyFormat.params.hash)
                        .setTagSize(hmacKeyFormat.params.tagSize));
            }
            format.setHmacKeyFormat(hmac);
        }
        return new ByteStringBase(format.build().toByteArray());
    }

    /**
     * Only NEW_MUTABLE_INSTANCE is answered here and every other method type throws, whereas a
     * Tink generated message also answers the others, such as the builder, default instance and
     * parser requests.
     */
    @Override
    public Object dynamicMethod(DynamicMethodType method, ContextHolder arg) {
        if (method == DynamicMethodType.NEW_MUTABLE_INSTANCE) {
            return new AesCtrHmacAeadKeyFormat();
        }
        throw new UnsupportedOperationException(method.name());
    }
}
