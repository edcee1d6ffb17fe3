/*
 * Stand-in for a library's per-class factory, returned by the leftover interface ClassRegistry.
 */
package unnamed;

public interface ClassFactory {
}
