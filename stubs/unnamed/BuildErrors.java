// Stand-in for the error a generated value builder raises for missing properties, used by the
// leftover FilesPayload.
package unnamed;

public final class BuildErrors {
    private BuildErrors() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
