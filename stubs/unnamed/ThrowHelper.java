// Stand-in for the shared throw helper of protobuf-lite generated code (an operation a message's
// dispatcher does not know), used by the leftover SourceFileList.
package unnamed;

public final class ThrowHelper {
    private ThrowHelper() {}

    public static void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }
}
