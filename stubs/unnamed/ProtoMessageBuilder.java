// Stand-in for the generated protobuf-lite builder of ProtoMessage (the library's builder, nothing added),
// used by the leftover ProtoMessage.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessageBuilder extends GeneratedMessageLite.Builder<ProtoMessage, ProtoMessageBuilder> {
    public ProtoMessageBuilder(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
