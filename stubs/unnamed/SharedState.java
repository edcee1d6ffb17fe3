/*
 * Stand-in for the shared state held by the leftover SharedHolder3.
 */
package unnamed;

public final class SharedState {
}
