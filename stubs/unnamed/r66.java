/*
 * Stand-in for an obfuscated generic supertype (named r66 in the shrunk build) of the leftover
 * TypedMarker.
 */
package unnamed;

public interface r66<T> {
}
