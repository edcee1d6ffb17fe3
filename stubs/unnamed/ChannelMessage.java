// Stand-in for a generated protobuf-lite message (the one the leftover ChannelHandler builds);
// its fields are unknown, so it holds none.
package unnamed;

public final class ChannelMessage extends ContextHolder<ChannelMessage, ChannelHandler> implements MessageAccessor {
    private static final ChannelMessage DEFAULT_INSTANCE = new ChannelMessage();

    static {
        registerDefault(ChannelMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object dynamicMethod(DynamicMethodType method, ContextHolder arg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChannelMessage();
            case NEW_BUILDER:
                return new ChannelHandler(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException(method.name());
        }
    }
}
