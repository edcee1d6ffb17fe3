/*
 * Protocol-buffer style message holding one config entry and a bit field. Its dynamicMethod
 * dispatch gives schema info, new instances, builders, the shared default and a parser created on
 * first request; the default is registered when the class loads.
 */
package unnamed;

public final class ConfigMessage2 extends ContextHolder implements ProtoMessageInterface {
    private int bitField;
    private ConfigEntry config;

    private static final ConfigMessage2 defaultInstance;
    private static volatile ParserInterface parser;

    static {
        defaultInstance = new ConfigMessage2();
        registerDefault(ConfigMessage2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(DynamicMethodType dynamicMethodType, ContextHolder contextHolder) {
        // Ordinal 0 reports the message as initialized, 2 the schema info, 3 a new instance, 4 a
        // builder, 5 the default and 6 the parser.
        switch (dynamicMethodType.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", ""};
                ConfigMessage2 defaultInstance = ConfigMessage2.defaultInstance;
                return new ProtoInfo(defaultInstance, "", objects);
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigMessage2Builder(ConfigMessage2.defaultInstance);
            case 5:
                return ConfigMessage2.defaultInstance;
            case 6:
                ParserInterface parser = ConfigMessage2.parser;
                ParserInterface parserCreated;
                // The volatile field is checked again under the class lock, so concurrent first
                // callers end up sharing one parser.
                if (parser == null) {
                    synchronized (ConfigMessage2.class) {
                        parserCreated = ConfigMessage2.parser;
                        if (parserCreated == null) {
                            parserCreated = new DefaultInstanceParser(ConfigMessage2.defaultInstance);
                            ConfigMessage2.parser = parserCreated;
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
