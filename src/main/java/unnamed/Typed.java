/*
 * Generic interface with no members, parameterized by a type T.
 */
package unnamed;

public interface Typed<T> {
}
