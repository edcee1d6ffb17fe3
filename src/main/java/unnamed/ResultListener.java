/*
 * Listener for a long-running result flow. onStart and onStop default to no-ops, so an implementer
 * must supply only the four other callbacks.
 */
package unnamed;

public interface ResultListener {
    default void onStart() {
    }

    void onProgress(int p1, long p2);

    void onEvent(ResultEvent p1);

    void onCallback(CallbackSource p1, CallbackPayload p2);

    void onDone();

    default void onStop() {
    }
}
