/*
 * Node linking a job to parentJob: when invoked it passes getJob() to parentJob.parentCancelled,
 * and childCancelled forwards a failure to getJob().
 */
package unnamed

internal class JobCancelHandler(
    @JvmField val parentJob: ChildJob
) : JobNode(), ChildHandle {
    override fun childCancelled(throwable: Throwable?): Boolean {
        return getJob().childCancelled(throwable)
    }

    override fun invoke(throwable: Throwable?) {
        parentJob.parentCancelled(getJob())
    }

    override fun onCancelling(): Boolean = true
}
