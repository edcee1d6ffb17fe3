// Stand-in for protobuf-lite's MessageLiteOrBuilder (the view a generated message and its builder
// share), used by the leftovers ConfigMessage2, DelegatingWrapper, WrapperImpl and ProtoWrapper.
package unnamed;

public interface ProtoMessageInterface {
}
