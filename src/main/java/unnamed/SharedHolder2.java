/*
 * Holds a single mutable static Shared reference, which is null until something assigns it.
 */
package unnamed;

public final class SharedHolder2 {
    public static Shared instance;
}
