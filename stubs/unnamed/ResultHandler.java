/*
 * Stand-in for a library's result handler, implemented by the leftover StubResultHandler.
 */
package unnamed;

public interface ResultHandler {
    Object handle(ResultCallback resultCallback);
}
