// Stand-in for the generated protobuf-lite builder of ProtoConfig (the library's builder, nothing added),
// used by the leftover ProtoConfig.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoBuilder extends GeneratedMessageLite.Builder<ProtoConfig, ProtoBuilder> {
    public ProtoBuilder(ProtoConfig defaultInstance) {
        super(defaultInstance);
    }
}
