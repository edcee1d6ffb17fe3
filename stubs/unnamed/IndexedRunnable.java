/*
 * Stand-in for the registration a back-press dispatcher's owner posts to the main thread
 * (androidx.activity), used by the leftover BackInvokerLambda when it makes the dispatcher on
 * another thread: run, it hands the dispatcher to BackInvokerOwner.addObserverForBackInvoker.
 * Index 28, the only index any caller asks for, is that registration.
 */
package unnamed;

import android.os.Build;

import androidx.activity.OnBackPressedDispatcher;

public final class IndexedRunnable implements Runnable {
    private final BackInvokerOwner owner;
    private final OnBackPressedDispatcher dispatcher;

    public IndexedRunnable(int index, BackInvokerOwner owner, OnBackPressedDispatcher dispatcher) {
        this.owner = owner;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= 33) {
            BackInvokerOwner.addObserverForBackInvoker(owner, dispatcher);
        }
    }
}
