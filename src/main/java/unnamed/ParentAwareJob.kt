/*
 * A coroutine context element whose active flag is fixed at construction: true only if some job in
 * its parent chain reports active. isScoped always returns true.
 */
package unnamed

open class ParentAwareJob(parent: FreezeJob?) : CoroutineContextElement(true), CoroutineContextHolder {

    val active : Boolean

    final override fun isActive(): Boolean = active

    final override fun isScoped(): Boolean = true

    init {
        initParentJob(parent)

        val jobState = state

        // Walks up the parent chain until a job reports active or no parent handle remains.
        var hasActiveJobInAnyAncestor = false
        if (jobState is JobCancelHandler) {
            var node: CoroutineContextElement? = jobState.parentJob

            // Stops at the first active ancestor; a node whose state is not a JobCancelHandler
            // ends the walk, and with no parent, active stays false.
            while (node != null) {
                if (node.isActive()) {
                    hasActiveJobInAnyAncestor = true
                    break
                }

                val nextState = node.state
                node = (nextState as? JobCancelHandler)?.parentJob
            }
        }

        active = hasActiveJobInAnyAncestor
    }
}
