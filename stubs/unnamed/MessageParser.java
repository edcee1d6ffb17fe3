// Stand-in for protobuf-lite's Parser (a generated message's parser), used by the leftover
// ConfigMessage.
package unnamed;

public interface MessageParser<T> {
}
