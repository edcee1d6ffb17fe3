// Stand-in for a kotlinx.coroutines internal (a collector's slot in a shared flow: taken from and
// given back to the flow that owns it), used by the leftover TaskBatchSelector.
package unnamed

import kotlin.coroutines.Continuation

abstract class FlowSlot<F> {
    abstract fun allocate(owner: F): Boolean

    abstract fun free(owner: F): Array<Continuation<*>>
}
