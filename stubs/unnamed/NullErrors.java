// Stand-in for the error a generated value type raises for a null property, used by the leftover
// FilesPayload.
package unnamed;

public final class NullErrors {
    private NullErrors() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
