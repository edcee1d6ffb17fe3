// Stand-in for a kotlinx.coroutines internal (the buffer indexes of a shared flow: the index a new
// collector starts at, the lowest index a collector still needs, and the emitters to resume once an
// index is released), used by the leftover TaskBatchSelector. No emitter ever waits on this
// stand-in, so releasing an index resumes none.
package unnamed

import kotlin.coroutines.Continuation

open class SharedFlowState<T> {
    var currentIndex: Long = 0L
    var lowestIndex: Long = 0L

    open fun releaseIndex(index: Long): Array<Continuation<*>> = emptyArray()
}
