// Stand-in for the undefined value of a script engine's values (Play services measurement), used
// by the leftover Expression.
package unnamed;

public final class UndefinedValue {
    @Override
    public String toString() {
        return "undefined";
    }
}
