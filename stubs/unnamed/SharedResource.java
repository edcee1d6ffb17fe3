/*
 * Stand-in for the shared resource held by the leftover SharedHolder.
 */
package unnamed;

public final class SharedResource {
}
