// Stand-in for protobuf-lite's GeneratedMessageLite.DefaultInstanceBasedParser (the parser that
// starts from a message's default instance), used by the leftover ConfigMessage.
package unnamed;

public class DefaultParser<T extends GeneratedMessageBase> implements MessageParser<T> {
    public final T defaultInstance;

    public DefaultParser(T defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
