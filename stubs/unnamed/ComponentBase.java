/*
 * Stand-in for a library's component base class, the supertype of the leftover ComponentProvider.
 */
package unnamed;

public abstract class ComponentBase {
}
