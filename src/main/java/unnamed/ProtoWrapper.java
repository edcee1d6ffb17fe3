package unnamed;

public final class ProtoWrapper extends MessageBuilder implements ProtoMessageInterface {
    public ProtoWrapper(ContextHolder holder) {
        super(holder);
    }
}
