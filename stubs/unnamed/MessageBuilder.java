// Stand-in for protobuf-lite's GeneratedMessageLite.Builder as WrapperBase stands in for it
// (copyOnWrite, instance, build), used by the leftover AesCtrHmacAeadKeyFactory.
package unnamed;

public final class MessageBuilder extends WrapperBase<Object, MessageBuilder> {
    public MessageBuilder(ContextHolder defaultInstance) {
        super(defaultInstance);
    }
}
