// Stand-in for the generated builder of the leftover ConfigMessage: it starts from a new instance
// (the message's operation 4).
package unnamed;

public final class ConfigMessageBuilder implements MessageAccessor {
    public final ConfigMessage instance;

    public ConfigMessageBuilder(ConfigMessage defaultInstance) {
        this.instance = (ConfigMessage) defaultInstance.dispatch(4);
    }
}
