/*
 * Stand-in for a library's named, typed field value, the base of the leftover BooleanFieldValue.
 */
package unnamed;

public abstract class FieldValue {
    public final String name;
    public final FieldType type;

    public FieldValue(String name, FieldType type) {
        this.name = name;
        this.type = type;
    }

    public abstract Object getValue();
}
