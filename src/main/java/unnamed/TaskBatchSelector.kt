package unnamed

import kotlin.coroutines.Continuation

/**
 * Slot of a collector: holds the index it collects from and its suspended continuation.
 */
public class TaskBatchSelector : FlowSlot<SharedFlowState<*>>() {

    override fun allocate(owner: SharedFlowState<*>): Boolean {
        val s = owner
        if (pending >= 0) return false
        val index = s.currentIndex
        // Keeps lowestIndex at or below the index of every allocated slot.
        if (index < s.lowestIndex) s.lowestIndex = index
        pending = index
        return true
    }

    override fun free(owner: SharedFlowState<*>): Array<Continuation<*>> {
        val s = owner
        val p = pending
        // -1 marks the slot free, which allocate requires before reusing it.
        pending = -1
        ticket = null
        return s.releaseIndex(p)
    }

    var pending: Long = -1
    var ticket: Continuation<Unit>? = null
}
