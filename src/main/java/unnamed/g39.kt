@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.BlockingEventLoop as n90
import kotlinx.coroutines.EventLoop as ll2

internal object g39 {
    /**
     * Each thread sees only its own slot; a loop stored on one thread is invisible to others.
     */
    @JvmField
    val eventLoopHolder: ThreadLocal<ll2?> = ThreadLocal<ll2?>()

    // Returns this thread's event loop, creating and storing one on first use
    @JvmStatic
    fun currentEventLoop(): ll2 {
        val value: Thread = Thread.currentThread()
        val slow: ll2? = eventLoopHolder.get()
        if (slow == null) {
            return n90(value).apply {
                eventLoopHolder.set(this)
            }
        }

        return slow
    }
}
