// Stand-in for the message type of a key message's nested field (no members are read), used by
// the leftover ProtoKeyMessage.
package unnamed;

public class NestedKeyMessage {
}
