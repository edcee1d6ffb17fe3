// Stand-in for Tink's generated AesCtrParams message (the IV size), built through MessageBuilder,
// used by the leftover AesCtrHmacAeadKeyFactory.
package unnamed;

public final class AesCtrParams extends ContextHolder<AesCtrParams, MessageBuilder> {
    private static final AesCtrParams DEFAULT_INSTANCE = new AesCtrParams();
    public int ivSize;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public void setIvSize(int ivSize) {
        this.ivSize = ivSize;
    }

    @Override
    public Object dynamicMethod(DynamicMethodType method, ContextHolder arg) {
        if (method == DynamicMethodType.NEW_MUTABLE_INSTANCE) {
            return new AesCtrParams();
        }
        throw new UnsupportedOperationException(method.name());
    }
}
