/*
 * Interface that adds nothing to protobuf's MessageLiteOrBuilder.
 */
package unnamed;

public interface ProtoExtension extends com.google.protobuf.MessageLiteOrBuilder {
}
