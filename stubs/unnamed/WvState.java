/*
 * Stand-in for a library's state class, extended by the leftover DefaultWvState.
 */
package unnamed;

public class WvState {
}
