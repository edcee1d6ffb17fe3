// Stand-in for the Play services object helpers (null-safe equality), used by the leftover
// ImageSize.
package unnamed;

public final class ObjectChecks {
    private ObjectChecks() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
