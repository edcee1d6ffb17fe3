/*
 * Stand-in for a library's store component, supplied by the leftover ComponentProvider.
 */
package unnamed;

public interface StoreComponent {
}
