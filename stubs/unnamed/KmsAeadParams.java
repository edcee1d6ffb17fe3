// Stand-in for Tink's generated KmsAeadKeyFormat message (the KMS key URI), built by the leftover
// KmsAeadKeyFactory through WrapperBase.
package unnamed;

public final class KmsAeadParams extends ContextHolder<KmsAeadParams, WrapperBase> {
    private static final KmsAeadParams DEFAULT_INSTANCE = new KmsAeadParams();
    public String keyUri = "";

    static {
        registerDefault(KmsAeadParams.class, DEFAULT_INSTANCE);
    }

    public static WrapperBase newBuilder() {
        return new WrapperBase(DEFAULT_INSTANCE);
    }

    public void setKeyUri(String keyUri) {
        this.keyUri = keyUri;
    }

    @Override
    public Object dynamicMethod(DynamicMethodType method, ContextHolder arg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KmsAeadParams();
            case NEW_BUILDER:
                return newBuilder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                // Any other method kind, such as building the message info or getting the parser,
                // throws in this stub, unlike a generated protobuf-lite message, which answers
                // each kind.
                throw new UnsupportedOperationException(method.name());
        }
    }
}
