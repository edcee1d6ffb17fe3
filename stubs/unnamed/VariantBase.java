/*
 * Stand-in for a library's base class, extended by the leftover sealed class Variant.
 */
package unnamed;

public abstract class VariantBase {
}
