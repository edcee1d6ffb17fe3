/*
 * Delivers a resume state while an int decision field settles whether it came before or after
 * suspension. E simply forwards to F. An undecided field is claimed as resumed by compare-and-set.
 * A suspended one passes the state on through r62.a, and any other value fails with "Already
 * resumed".
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class CancellableResume2<T>(
    continuation: Continuation<T>,
    context: CoroutineContext
) : fx7<T>(continuation, context) {

    @Volatile
    private var `_decision$volatile`: Int = 0

    public override fun E(state: Any?) {
        F(state)
    }

    override fun F(state: Any?) {
        // 0 = undecided, 1 = suspended, 2 = resumed
        do {
            when (decisionUpdater.get(this)) {
                // Undecided: go on to the compare-and-set, which repeats the loop if another
                // thread changed the value first.
                0 -> {}
                1 -> {
                    r62.a(kd4.b(d), t61.a(state))
                    return
                }
                else -> {
                    CoroutineErrors.fail("Already resumed")
                    return
                }
            }
        } while (!decisionUpdater.compareAndSet(this, 0, 2))
    }

    companion object {
        /**
         * newUpdater finds the field by its JVM name string, so renaming the property breaks class
         * initialization.
         */
        @JvmField
        val decisionUpdater: AtomicIntegerFieldUpdater<CancellableResume2<*>> =
            AtomicIntegerFieldUpdater.newUpdater(
                CancellableResume2::class.java,
                "_decision\$volatile")
    }
}
