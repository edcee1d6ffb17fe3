package unnamed;

/**
 * Marker interface that declares no methods beyond com.google.protobuf.o1.
 */
public interface ProtoRecordView
        extends com.google.protobuf.o1
{
}
