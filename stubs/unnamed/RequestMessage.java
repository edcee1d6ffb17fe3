// Stand-in for a generated protobuf-lite message (the request that the leftover RequestBuilder
// builds and that the leftover ConfigMessage names in its schema); of its fields it holds only the
// target that the leftover TargetApplier sets.
package unnamed;

public final class RequestMessage extends ContextHolder<RequestMessage, RequestBuilder> implements RequestMessageOrBuilder {
    private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
    private TargetSpec target;

    static {
        registerDefault(RequestMessage.class, DEFAULT_INSTANCE);
    }

    public void setTarget(TargetSpec target) {
        this.target = target;
    }

    @Override
    public Object dynamicMethod(DynamicMethodType method, ContextHolder arg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RequestMessage();
            case NEW_BUILDER:
                return new RequestBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException(method.name());
        }
    }
}
