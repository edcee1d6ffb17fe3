/*
 * Wraps a CodeValue; fromCode maps an int through CodeTable.lookup and then CodeValue.of before
 * wrapping it.
 */
package unnamed;

public final class TypedWrapper {
    public final CodeValue wrapped;

    public TypedWrapper(CodeValue wrapped) {
        this.wrapped = wrapped;
    }

    public static TypedWrapper fromCode(int code) {
        return new TypedWrapper(CodeValue.of(CodeTable.lookup(code)));
    }
}
