/*
 * On run, reads the owner's callback from its reference and, if it is still set, passes it the
 * source's current value. A cleared reference makes the run do nothing.
 */
package unnamed;

final class WeakCallbackRunner implements Runnable {
    public final CallbackOwner owner;

    public WeakCallbackRunner(CallbackOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CallbackOwner owner = this.owner;
        Callback callback = (Callback) owner.callbackRef.get();
        if (callback != null) {
            callback.onValue(owner.source.current());
        }
    }
}
