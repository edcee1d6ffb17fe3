// Stand-in for protobuf-lite's RawMessageInfo (a message's schema: its default instance, the
// encoded field info and the field names and types), used by the leftover ConfigMessage.
package unnamed;

public final class MessageLayout {
    public final GeneratedMessageBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageLayout(GeneratedMessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
