// Stand-in for protobuf-lite's FieldSet (the extension fields an extendable message carries), used
// by the leftover BaseMessage as the type of its field.
package unnamed;

public final class ExtensionSet {
}
