/*
 * Stand-in for the listener of the leftover ScaleGestureController (a scale-gesture detector).
 */
package unnamed;

public interface ScaleListener {
}
