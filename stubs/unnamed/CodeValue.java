/*
 * Stand-in for a library's code value, made by the leftover TypedWrapper; it holds the code.
 */
package unnamed;

public final class CodeValue {
    public final int code;

    private CodeValue(int code) {
        this.code = code;
    }

    public static CodeValue of(int code) {
        return new CodeValue(code);
    }
}
