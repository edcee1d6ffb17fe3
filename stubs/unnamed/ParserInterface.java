// Stand-in for protobuf-lite's Parser (a generated message's parser), used by the leftover
// ConfigMessage2.
package unnamed;

public interface ParserInterface<T> {
}
