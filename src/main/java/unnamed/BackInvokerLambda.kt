/*
 * Supplies an OnBackPressedDispatcher for the owner, building a new one on each call; on API 33
 * and above it is also registered with the owner's back invoker on the main thread.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedDispatcher

internal class BackInvokerLambda(
    val owner: BackInvokerOwner
) : () -> OnBackPressedDispatcher {

    override fun invoke(): OnBackPressedDispatcher {
        val holder = OnBackPressedDispatcher(OwnerCallback(owner, 1))
        // Below API 33 the dispatcher is returned unregistered.
        if (Build.VERSION.SDK_INT < 33) {
            return holder
        }

        // Observers must be registered on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, registration is only posted, so the caller may get the
            // dispatcher before it is registered.
            Handler(Looper.getMainLooper())
                .post(
                    IndexedRunnable(
                        28,
                        owner,
                        holder
                    )
                )
        } else {
            BackInvokerOwner.addObserverForBackInvoker(owner, holder)
        }
        return holder
    }
}
