package unnamed;

public final class ProtoConfig extends ContextHolder<ProtoConfig, ProtoBuilder>
        implements ProtoMessageOrBuilder {
    public static final int SECOND_KIND = 2;
    public static final int FIRST_KIND = 1;
    private static final ProtoConfig DEFAULT_INSTANCE;
    private static volatile ParserInterface<ProtoConfig> PARSER;

    private int keySize;
    private int tagSize;
    private int variant;

    @Override
    public final Object dynamicMethod(DynamicMethodType methodType,
                                      ContextHolder protoMessage) {
        // Dispatches on the ordinal of the requested method kind.
        switch (methodType.ordinal()) {
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 0: {
                return (byte) 1;
            }
            case 6: {
                ParserInterface<ProtoConfig> created;
                ParserInterface<ProtoConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfig.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = created;
                        }
                    }
                    parser = created;
                }

                return parser;
            }
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 3:
                return new ProtoConfig();
            default: {
                throw null;
            }
        }
    }

    static {
        ProtoConfig instance = new ProtoConfig();
        DEFAULT_INSTANCE = instance;
        ContextHolder.registerDefaultInstance(ProtoConfig.class, instance);
    }
}
