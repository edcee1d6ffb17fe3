/*
 * Stand-in for the shared object held by the leftover SharedHolder2.
 */
package unnamed;

public final class Shared {
}
