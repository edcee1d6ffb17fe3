/*
 * Stand-in for a library's table of codes, used by the leftover TypedWrapper; this build has no
 * remapping, so a code stands for itself.
 */
package unnamed;

public final class CodeTable {
    public static int lookup(int code) {
        return code;
    }
}
