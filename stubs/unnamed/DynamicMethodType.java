// Stand-in for protobuf-lite's GeneratedMessageLite.MethodToInvoke (the operations a generated
// message's dispatcher answers), used by ContextHolder, WrapperBase and the leftover ConfigMessage2.
// The order matters: the dispatchers switch on the ordinal.
package unnamed;

public enum DynamicMethodType {
    GET_MEMOIZED_IS_INITIALIZED,
    SET_MEMOIZED_IS_INITIALIZED,
    BUILD_MESSAGE_INFO,
    NEW_MUTABLE_INSTANCE,
    NEW_BUILDER,
    GET_DEFAULT_INSTANCE,
    GET_PARSER
}
