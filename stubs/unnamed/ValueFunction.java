/*
 * Stand-in for a library's one-argument function, implemented by the leftover StringWrapper.
 */
package unnamed;

public interface ValueFunction {
    Object apply(Object value);
}
