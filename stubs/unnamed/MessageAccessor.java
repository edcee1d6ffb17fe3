// Stand-in for protobuf-lite's MessageLiteOrBuilder (the view a generated message and its builder
// share), used by the leftovers ConfigMessage and ChannelHandler.
package unnamed;

public interface MessageAccessor {
}
