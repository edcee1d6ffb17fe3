// Stand-in for Tink's generated AesCtrKeyFormat message (params and key size), built through
// MessageBuilder, used by the leftover AesCtrHmacAeadKeyFactory.
package unnamed;

public final class AesCtrKeyFormat extends ContextHolder<AesCtrKeyFormat, MessageBuilder> {
    private static final AesCtrKeyFormat DEFAULT_INSTANCE = new AesCtrKeyFormat();
    public AesCtrParams params;
    public int keySize;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public void setParams(AesCtrParams params) {
        this.params = params;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    @Override
    public Object dynamicMethod(DynamicMethodType method, ContextHolder arg) {
        if (method == DynamicMethodType.NEW_MUTABLE_INSTANCE) {
            return new AesCtrKeyFormat();
        }
        throw new UnsupportedOperationException(method.name());
    }
}
