// Stand-in for Tink's generated KmsAeadKey message (its parameters), built by the leftover
// KmsAeadKeyFactory through WrapperBase; its bytes are written by Tink's own generated
// KmsAeadKey.
package unnamed;

import com.google.crypto.tink.proto.KmsAeadKey;
import com.google.crypto.tink.proto.KmsAeadKeyFormat;

public final class KeyFormatWrapper extends ContextHolder<KeyFormatWrapper, WrapperBase> {
    private static final KeyFormatWrapper DEFAULT_INSTANCE = new KeyFormatWrapper();
    public KmsAeadParams params;

    static {
        registerDefault(KeyFormatWrapper.class, DEFAULT_INSTANCE);
    }

    public static WrapperBase newBuilder() {
        return new WrapperBase(DEFAULT_INSTANCE);
    }

    public void setParams(KmsAeadParams params) {
        this.params = params;
    }

    public ByteStringBase toByteString() {
        // Only the params' key URI is written; Tink's KmsAeadKey also has a version field, which
        // this stub never sets, so it stays 0.
        KmsAeadKey.Builder key = KmsAeadKey.newBuilder();
        if (params != null) {
            key.setParams(KmsAeadKeyFormat.newBuilder().setKeyUri(params.keyUri));
        }
        return new ByteStringBase(key.build().toByteArray());
    }

    @Override
    public Object dynamicMethod(DynamicMethodType method, ContextHolder arg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeyFormatWrapper();
            case NEW_BUILDER:
                return newBuilder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException(method.name());
        }
    }
}
