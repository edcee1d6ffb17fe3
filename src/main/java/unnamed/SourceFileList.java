package unnamed;

public final class SourceFileList extends com.google.protobuf.s0<SourceFileList, SourceFileList.Builder> implements SourceFileListOrBuilder {
    private static final SourceFileList DEFAULT_INSTANCE;
    public static final int SOURCE_FILES_FIELD_NUMBER = 1;
    private static volatile MessageParser<SourceFileList> PARSER;
    private com.google.protobuf.w0.k<com.google.protobuf.h> sourceFiles_ = com.google.protobuf.s0.y();

    public static final class Builder extends com.google.protobuf.s0.b<SourceFileList, Builder> implements SourceFileListOrBuilder {
        public Builder(com.google.protobuf.s0 defaultInstance) {
            super(defaultInstance);
        }
    }

    static {
        SourceFileList sourceFileList = new SourceFileList();
        DEFAULT_INSTANCE = sourceFileList;
        com.google.protobuf.s0.J(SourceFileList.class, sourceFileList);
    }

    @Override
    public final Object u(com.google.protobuf.s0.i method, com.google.protobuf.s0 arg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return com.google.protobuf.s0.F(DEFAULT_INSTANCE, "", new Object[]{"sourceFiles_", com.google.protobuf.h.class});
            case 3:
                return new SourceFileList();
            case 4:
                return new Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SourceFileList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.s0.c<>();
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
