// Stand-in for protobuf-lite's RawMessageInfo (a message's schema: its default instance, the
// encoded field info and the field names and types), used by the leftover ConfigMessage2.
package unnamed;

public final class ProtoInfo {
    public final ContextHolder defaultInstance;
    public final String info;
    public final Object[] objects;

    public ProtoInfo(ContextHolder defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
