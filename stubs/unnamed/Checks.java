// Stand-in for the Play services precondition checks (null checks that fail with
// NullPointerException), used by the leftovers ActivityPausedTask, ActivityTransition, FlushTask,
// MissingPendingIntentHandler and PendingIntentNullHandler.
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }
}
