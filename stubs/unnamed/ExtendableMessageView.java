// Stand-in for protobuf-lite's GeneratedMessageLite.ExtendableMessageOrBuilder, used by the
// leftover BaseMessage.
package unnamed;

public interface ExtendableMessageView extends ProtoMessageInterface {
}
