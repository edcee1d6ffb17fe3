/*
 * Stand-in for a library's callback interface, implemented by the leftover EmptyCallback.
 */
package unnamed;

public interface EventCallback {
}
