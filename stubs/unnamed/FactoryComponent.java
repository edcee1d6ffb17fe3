/*
 * Stand-in for a library's factory component, supplied by the leftover ComponentProvider.
 */
package unnamed;

public interface FactoryComponent {
}
