/*
 * Stand-in for a library's formatter base class, extended by the leftover NullPlaceholderFormat.
 */
package unnamed;

public abstract class FormatBase {
    public abstract String format();
}
