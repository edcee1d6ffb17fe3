// Stand-in for the generated protobuf-lite builder of ProtoKeyMessage (the library's builder, nothing added),
// used by the leftover ProtoKeyMessage.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoKeyMessageBuilder extends GeneratedMessageLite.Builder<ProtoKeyMessage, ProtoKeyMessageBuilder> {
    public ProtoKeyMessageBuilder(ProtoKeyMessage defaultInstance) {
        super(defaultInstance);
    }
}
