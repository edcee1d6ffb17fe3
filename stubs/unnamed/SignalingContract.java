/*
 * Stand-in for a library's contract interface, implemented by the leftover SignalingHolder.
 */
package unnamed;

public interface SignalingContract {
}
