/*
 * Three shared, named prefix kinds; toString returns the name given at construction, so RAW_PREFIX
 * prints as NO_PREFIX rather than its field name.
 */
package unnamed;

public final class OutputPrefixKind {
    public static final OutputPrefixKind TINK_PREFIX = new OutputPrefixKind("TINK");
    public static final OutputPrefixKind CRUNCHY_PREFIX = new OutputPrefixKind("CRUNCHY");
    public static final OutputPrefixKind RAW_PREFIX = new OutputPrefixKind("NO_PREFIX");
    public final String name;

    public OutputPrefixKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
