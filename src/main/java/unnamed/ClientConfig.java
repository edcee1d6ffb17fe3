/*
 * Protocol-buffer lite message with four duration fields that each start at 1000, plus a bit
 * field. Its dynamicMethod dispatch supplies the schema info, new instances, builders, the shared
 * default instance and a lazily created parser. The default instance is created and registered
 * when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ClientConfig extends GeneratedMessageLite<ClientConfig, ClientConfigBuilder> implements MessageLiteOrBuilder {
    private int bitField;
    /**
     * A new instance starts with all four durations at 1000 before any parsed value replaces them.
     */
    private int timeoutMillis = 1000;
    private int retryMillis = 1000;
    private int pollMillis = 1000;
    private int idleMillis = 1000;

    private static final ClientConfig defaultInstance;
    private static volatile Parser parser;

    static {
        defaultInstance = new ClientConfig();
        registerDefaultInstance(ClientConfig.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke dynamicMethodType, Object arg0, Object arg1) {
        // Branches on the method ordinal: 0 reports the message as initialized, 2 builds the
        // schema info, 3 makes a new instance, 4 a builder, 5 returns the shared default and 6 the
        // parser.
        switch (dynamicMethodType.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                // The nine entries are one leading entry followed by four pairs, each pair ending
                // with the same ExtendedStatusFilter verifier.
                Object[] os = new Object[9];
                os[0] = "";
                os[1] = "";
                Internal.EnumVerifier filter = ExtendedStatusFilter.INSTANCE;
                os[2] = filter;
                os[3] = "";
                os[4] = filter;
                os[5] = "";
                os[6] = filter;
                os[7] = "";
                os[8] = filter;
                ClientConfig defaultInstance = ClientConfig.defaultInstance;
                return newMessageInfo(defaultInstance,
                        "",
                        os);
            case 3:
                return new ClientConfig();
            case 4:
                return new ClientConfigBuilder(ClientConfig.defaultInstance);
            case 5:
                return ClientConfig.defaultInstance;
            case 6:
                Parser parser = ClientConfig.parser;
                // Double-checked locking on the class: the volatile field is read once without the
                // lock and again under it, so concurrent first callers end up sharing one parser.
                if (parser == null) {
                    Parser parserCreated;
                    synchronized (ClientConfig.class) {
                        parserCreated = ClientConfig.parser;
                        if (parserCreated == null) {
                            parserCreated = new DefaultInstanceBasedParser(ClientConfig.defaultInstance);
                            ClientConfig.parser = parserCreated;
                        }
                    }

                    return parserCreated;
                }

                return parser;
            default:
                throw null;
        }
    }
}
