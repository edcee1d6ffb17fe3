// Stand-in for protobuf-lite's GeneratedMessageLite.ExtendableMessage (a message that can carry
// extensions), used by the leftover BaseMessage.
package unnamed;

public abstract class ExtendableMessageBase<M, B> extends ContextHolder<M, B> {
}
