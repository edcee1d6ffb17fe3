/*
 * Protobuf-lite message with four settings fields: name, enabled flag, URL and timestamp. Each
 * setter records presence in a bit field. A static default instance backs newBuilder and the
 * runtime hooks in dynamicMethod. dynamicMethod also hands out a parser that is created lazily and
 * shared by all callers.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SettingsProto extends GeneratedMessageLite<SettingsProto, SettingsBuilder> implements MessageLiteOrBuilder {
    private static final SettingsProto DEFAULT_INSTANCE;
    /**
     * The parser is volatile so the double-checked lazy creation publishes it correctly across
     * threads.
     */
    private static volatile Parser PARSER;
    /**
     * Presence bits are 1 for name, 2 for enabled, 4 for url and 8 for timestamp. Setting name and
     * url gives 5.
     */
    private int bitField0;
    private boolean enabled;
    private long timestamp;
    private String name = "";
    private String url = "";

    static {
        SettingsProto defaultInstance = new SettingsProto();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration must happen in the static initializer so the runtime can find the default
        // instance before any parsing.
        registerDefaultInstance(SettingsProto.class, defaultInstance);
    }

    public static SettingsBuilder newBuilder() {
        // Builders start from the shared default instance, so it must be initialized first.
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void enable() {
        // Only true can be set here, and it also marks the field present.
        this.bitField0 |= 2;
        this.enabled = true;
    }

    public final void setName(String name) {
        this.bitField0 |= 1;
        this.name = name;
    }

    public final void setUrl(String url) {
        this.bitField0 |= 4;
        this.url = url;
    }

    public final void setTimestamp(long timestamp) {
        this.bitField0 |= 8;
        this.timestamp = timestamp;
    }


    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // The switch works on the zero-based ordinal of the method.
        int index = method.ordinal();
        switch (index) {
            case 0: {
                // The byte 1 is returned for the is-initialized query.
                return (byte) 1;
            }
            case 2: {
                Object[] fieldInfo = {
                        "",
                        "",
                        "",
                        "",
                        ""
                };
                // Message info ties the default instance to the field layout given in fieldInfo.
                return newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3: {
                return new SettingsProto();
            }
            case 4: {
                return new SettingsBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // The first read is outside the lock, and it is repeated inside the lock so only
                // one parser is ever stored.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                    return parser;
                } else {
                    return parser;
                }
            }
            default: {
                // Ordinals without a case, such as 1, throw NullPointerException.
                throw null;
            }
        }
    }
}
