/*
 * Stand-in for the owner run by the leftover WeakCallbackRunner: it holds its callback weakly and
 * the source of the value the callback is given.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class CallbackOwner {
    public interface ValueSource {
        Object current();
    }

    public final WeakReference<Callback> callbackRef;
    public final ValueSource source;

    public CallbackOwner(Callback callback, ValueSource source) {
        this.callbackRef = new WeakReference<>(callback);
        this.source = source;
    }
}
