/*
 * Stand-in for a library's error helper, used by the leftover ByteSearch: illegalState throws an
 * IllegalStateException with the given message.
 */
package unnamed;

public final class CoroutineErrors {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
