// Stand-in for protobuf-lite's extension support base, used by the leftover BaseExtension, which
// adds nothing to it.
package unnamed;

public class ExtensionSupport {
}
