// Stand-in for the generated protobuf-lite builder of ProtoMessage2 (the library's builder, nothing added),
// used by the leftover ProtoMessage2.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage2Builder extends GeneratedMessageLite.Builder<ProtoMessage2, ProtoMessage2Builder> {
    public ProtoMessage2Builder(ProtoMessage2 defaultInstance) {
        super(defaultInstance);
    }
}
