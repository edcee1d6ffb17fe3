/*
 * Holds a named, typed field whose value is a primitive boolean, and boxes it on read through
 * Boolean.valueOf.
 */
package unnamed;

final class BooleanFieldValue extends FieldValue {
    public final boolean value;

    public BooleanFieldValue(String name, FieldType type, boolean value) {
        super(name, type);
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return Boolean.valueOf(value);
    }
}
