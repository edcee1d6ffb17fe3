/*
 * Stand-in for a library's base implementation, extended by the leftover DefaultImpl.
 */
package unnamed;

public class BaseImpl {
}
