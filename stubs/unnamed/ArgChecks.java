// Stand-in for the Play services argument checks (a null argument fails with
// IllegalArgumentException), used by the leftover GeofenceRemover.
package unnamed;

public final class ArgChecks {
    private ArgChecks() {
    }

    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
