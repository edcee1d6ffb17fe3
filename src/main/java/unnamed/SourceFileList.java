/*
 * Protobuf lite message with one repeated bytes field, sourceFiles (field number 1), and a Builder
 * that only wraps the default instance. A static block creates the shared default instance and
 * registers it. dynamicMethod then answers the protobuf runtime's requests for initialization
 * status, schema, new instances, builders, the default instance and the parser.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class SourceFileList extends GeneratedMessageLite<SourceFileList, SourceFileList.Builder> implements SourceFileListOrBuilder {
    private static final SourceFileList DEFAULT_INSTANCE;
    public static final int SOURCE_FILES_FIELD_NUMBER = 1;
    private static volatile Parser<SourceFileList> PARSER;
    /**
     * Starts as an empty list, so a fresh message holds no source files rather than null.
     */
    private Internal.ProtobufList<ByteString> sourceFiles_ = emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<SourceFileList, Builder> implements SourceFileListOrBuilder {
        public Builder(SourceFileList defaultInstance) {
            super(defaultInstance);
        }
    }

    static {
        SourceFileList sourceFileList = new SourceFileList();
        DEFAULT_INSTANCE = sourceFileList;
        registerDefaultInstance(SourceFileList.class, sourceFileList);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Dispatch by ordinal depends on the declaration order of MethodToInvoke. Case 0 returns
        // 1, reporting the message as always initialized.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"sourceFiles_", ByteString.class});
            case 3:
                // A fresh empty message for the runtime to fill, distinct from the shared default
                // instance.
                return new SourceFileList();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // again inside it, so concurrent first callers create at most one parser.
                Parser<SourceFileList> parser = PARSER;
                if (parser == null) {
                    synchronized (SourceFileList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                ThrowHelper.unsupportedOperation();
                return null;
        }
    }
}
