// Stand-in for a generated protobuf-lite message that the leftover ConfigMessage names in its
// schema only by class; its fields are unknown.
package unnamed;

public final class ResponseMessage {
}
