/*
 * Stateless function that wraps a String argument in a new StringValue. A non-String argument
 * fails the cast.
 */
package unnamed;

final class StringWrapper implements ValueFunction {
    public static final StringWrapper INSTANCE = new StringWrapper();

    public StringWrapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return new StringValue((String) obj);
    }
}
