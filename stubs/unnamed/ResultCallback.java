/*
 * Stand-in for a library's result callback, implemented by the leftover NoOpConsumer and taken by
 * the leftover StubResultHandler.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Object result);
}
