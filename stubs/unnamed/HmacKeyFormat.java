// Stand-in for Tink's generated HmacKeyFormat message (params and key size), built through
// MessageBuilder, used by the leftover AesCtrHmacAeadKeyFactory.
package unnamed;

public final class HmacKeyFormat extends ContextHolder<HmacKeyFormat, MessageBuilder> {
    private static final HmacKeyFormat DEFAULT_INSTANCE = new HmacKeyFormat();
    public HmacParams params;
    public int keySize;

    public static MessageBuilder newBuilder() {
        return new MessageBuilder(DEFAULT_INSTANCE);
    }

    public void setParams(HmacParams params) {
        this.params = params;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    @Override
    public Object dynamicMethod(DynamicMethodType method, ContextHolder arg) {
        if (method == DynamicMethodType.NEW_MUTABLE_INSTANCE) {
            return new HmacKeyFormat();
        }
        throw new UnsupportedOperationException(method.name());
    }
}
