// Stand-in for the null value of a script engine's values (Play services measurement), used by the
// leftover Expression.
package unnamed;

public final class NullValue2 {
    @Override
    public String toString() {
        return "null";
    }
}
