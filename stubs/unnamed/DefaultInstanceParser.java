// Stand-in for protobuf-lite's GeneratedMessageLite.DefaultInstanceBasedParser (the parser that
// starts from a message's default instance), used by the leftover ConfigMessage2.
package unnamed;

public class DefaultInstanceParser<T extends ContextHolder> implements ParserInterface<T> {
    public final T defaultInstance;

    public DefaultInstanceParser(T defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
