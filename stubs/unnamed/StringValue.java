// Stand-in for a string value of a script engine (holds the string), used by the leftover
// Expression.
package unnamed;

public final class StringValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
