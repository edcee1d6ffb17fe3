/*
 * Stand-in for a library's result holder base class, extended by the leftover ResultBox.
 */
package unnamed;

public class ResultHolder<R> {
}
