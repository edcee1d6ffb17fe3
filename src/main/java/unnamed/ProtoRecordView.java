package unnamed;

/**
 * Marker interface that declares no methods beyond com.google.protobuf.MessageLiteOrBuilder.
 */
public interface ProtoRecordView
        extends com.google.protobuf.MessageLiteOrBuilder
{
}
