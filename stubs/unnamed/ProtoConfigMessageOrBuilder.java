// Stand-in for the generated OrBuilder view of the leftover ProtoConfigMessage, which it and the
// leftover ResultBuilder implement.
package unnamed;

public interface ProtoConfigMessageOrBuilder {
}
