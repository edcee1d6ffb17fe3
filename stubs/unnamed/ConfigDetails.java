// Stand-in for the message type of a config message's details field (no members are read), used
// by the leftover ProtoConfigMessage.
package unnamed;

public class ConfigDetails {
}
