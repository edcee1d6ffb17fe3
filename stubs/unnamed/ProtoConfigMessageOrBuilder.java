// Stand-in for the generated protobuf-lite OrBuilder interface of ProtoConfigMessage (the
// library's MessageLiteOrBuilder, nothing added), used by the leftover ProtoConfigMessage.
package unnamed;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ProtoConfigMessageOrBuilder extends MessageLiteOrBuilder {
}
