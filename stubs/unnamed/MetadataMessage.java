// Stand-in for the message type of a config message's metadata field (no members are read), used
// by the leftover ProtoConfigMessage.
package unnamed;

public class MetadataMessage {
}
