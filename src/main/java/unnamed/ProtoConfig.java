/*
 * Protobuf-lite message class whose default instance is created and registered when the class
 * loads. dynamicMethod is the single entry point the runtime calls for the default instance, the
 * initialized flag, the parser, message info, a builder or a new instance, switching on the
 * ordinal of the requested kind. The parser is created lazily and shared through double-checked
 * locking.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ProtoConfig extends GeneratedMessageLite<ProtoConfig, ProtoBuilder>
        implements MessageLiteOrBuilder {
    public static final int SECOND_KIND = 2;
    public static final int FIRST_KIND = 1;
    private static final ProtoConfig DEFAULT_INSTANCE;
    /**
     * volatile so that the double-checked locking below gives other threads a fully built parser.
     */
    private static volatile Parser<ProtoConfig> PARSER;

    private int keySize;
    private int tagSize;
    private int variant;

    @Override
    public final Object dynamicMethod(MethodToInvoke methodType,
                                      Object arg0, Object arg1) {
        // Dispatches on the ordinal of the requested method kind.
        switch (methodType.ordinal()) {
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 0: {
                // Returns 1 as the memoized initialized flag, so the message always reports itself
                // initialized.
                return (byte) 1;
            }
            case 6: {
                Parser<ProtoConfig> created;
                // The fast path reads PARSER once without locking; the lock is taken only while
                // PARSER is still null.
                Parser<ProtoConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoConfig.class) {
                        // Reading PARSER again under the lock means two racing threads end up
                        // sharing one parser.
                        created = PARSER;
                        if (created == null) {
                            created = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = created;
                        }
                    }
                    parser = created;
                }

                return parser;
            }
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 3:
                // A new mutable instance, separate from the shared default instance.
                return new ProtoConfig();
            default: {
                throw null;
            }
        }
    }

    static {
        // This runs at class load, so DEFAULT_INSTANCE is set before any dynamicMethod call, and
        // registration lets the protobuf runtime find it by class.
        ProtoConfig instance = new ProtoConfig();
        DEFAULT_INSTANCE = instance;
        registerDefaultInstance(ProtoConfig.class, instance);
    }
}
