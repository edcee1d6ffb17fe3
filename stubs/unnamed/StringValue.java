/*
 * Stand-in for a library's string value, made by the leftovers StringWrapper and Expression; it
 * holds the string.
 */
package unnamed;

public final class StringValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
