/*
 * Stand-in for the shared error helper of library code (fails with the given message, as Kotlin's
 * error() does), used by the leftovers ByteSearch and MessageFormatter among others.
 */
package unnamed;

public final class CoroutineErrors {
    private CoroutineErrors() {}

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
