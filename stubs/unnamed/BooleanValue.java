// Stand-in for a boolean value of a script engine (holds the boolean), used by the leftover
// Expression.
package unnamed;

public final class BooleanValue {
    public final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
