/*
 * Message class following a generated-message pattern. One default instance is registered with
 * GeneratedMessageBase at class load. dispatch answers mode codes with a new instance, a builder,
 * the default instance, a layout descriptor or a lazily built parser. Getters expose the four list
 * fields and the enabled flag, and hasOptionalBit tests the lowest bit of bitField.
 */
package unnamed;

import java.util.List;

public final class ConfigMessage extends GeneratedMessageBase implements MessageAccessor {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    private ProtoList firstList;
    private ProtoList secondList;
    private boolean enabled;
    private ProtoList thirdList;
    private ProtoList fourthList;
    private int bitField;

    static {
        ConfigMessage instance = new ConfigMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, instance);
    }

    /**
     * All four lists start as the same shared empty list, so a fresh message reports empty lists
     * rather than null.
     */
    public ConfigMessage() {
        firstList = EmptyLists.EMPTY_LIST;
        secondList = firstList;
        thirdList = secondList;
        fourthList = thirdList;
    }

    public List getFirstList() {
        return firstList;
    }

    public List getSecondList() {
        return secondList;
    }

    public List getThirdList() {
        return thirdList;
    }

    public ProtoList getFourthList() {
        return fourthList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasOptionalBit() {
        return (bitField & 1) != 0;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dispatch(int mode) {
        switch (mode) {
            case 4:
                return new ConfigMessage();
            case 5:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 1:
                return (byte) 1;
            case 3:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", RequestMessage.class, "", ResponseMessage.class, "", ErrorMessage.class, "", "", RequestMessage.class});
            case 7:
                // The volatile field lets the unlocked first read see only a fully built parser,
                // and the second read under the lock stops two threads from both creating one.
                MessageParser p = parser;
                if (p == null) {
                    synchronized (ConfigMessage.class) {
                        p = parser;
                        if (p == null) {
                            p = new DefaultParser(DEFAULT_INSTANCE);
                            parser = p;
                        }
                    }
                }
                return p;
            default:
                throw null;
        }
    }
}
