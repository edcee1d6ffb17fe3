/*
 * Stand-in for a library's action callback, implemented by the leftover NoOpCallback.
 */
package unnamed;

public interface Action {
    void perform();
}
