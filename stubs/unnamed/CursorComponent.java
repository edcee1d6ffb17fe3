/*
 * Stand-in for a library's cursor component, supplied by the leftover ComponentProvider.
 */
package unnamed;

public interface CursorComponent {
}
