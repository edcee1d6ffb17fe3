package unnamed;

/**
 * Marker interface that declares no methods beyond com.google.protobuf.MessageLiteOrBuilder.
 */
public interface ProtoBuilderView
        extends com.google.protobuf.MessageLiteOrBuilder
{
}
