/*
 * Stand-in for a library's container interface, extended by the leftover TypedContainer.
 */
package unnamed;

public interface ValueContainer {
}
