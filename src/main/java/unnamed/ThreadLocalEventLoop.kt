/*
 * Holds one coroutine EventLoop per thread in a ThreadLocal. The first lookup on a thread builds a
 * BlockingEventLoop bound to that thread, and later lookups return it. The suppressions allow use
 * of kotlinx.coroutines internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.BlockingEventLoop
import kotlinx.coroutines.EventLoop

internal object ThreadLocalEventLoop {
    @JvmField
    val eventLoopHolder: ThreadLocal<EventLoop?> = ThreadLocal<EventLoop?>()

    // Returns this thread's event loop, creating and storing one on first use
    @JvmStatic
    fun currentEventLoop(): EventLoop {
        val value: Thread = Thread.currentThread()
        val slow: EventLoop? = eventLoopHolder.get()
        if (slow == null) {
            return BlockingEventLoop(value).apply {
                eventLoopHolder.set(this)
            }
        }

        return slow
    }
}
