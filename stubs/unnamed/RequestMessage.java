// Stand-in for a generated protobuf-lite message (the request that the leftover RequestBuilder
// builds and that the leftover ConfigMessage names in its schema); its fields are unknown, so it
// holds none.
package unnamed;

public final class RequestMessage extends ContextHolder<RequestMessage, RequestBuilder> implements RequestMessageOrBuilder {
    private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();

    static {
        registerDefault(RequestMessage.class, DEFAULT_INSTANCE);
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
