package unnamed

internal class JoinSelectRegistration protected constructor() :
    ReferenceFunction(0, null, null, null, 0), Function3<Any?, Any?, Any?, Any?> {

    /**
     * o must be the job and o1 the select. An already finished job completes the select at once;
     * otherwise the join handler is disposed together with the select.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val job = o as JobImpl
        @Suppress("UNCHECKED_CAST")
        val select = o1 as SelectRegistration<Any?>
        var state: Any?
        // Retries until the job is started; a job that is no longer incomplete selects at once.
        do {
            state = JobImpl.stateUpdater.get(job)
            if (state !is IncompleteState) {
                select.completeImmediately(Unit)
                return Unit
            }
        } while (job.tryStart(state) < 0)
        select.disposeOnCompletion(JobHandlers.installHandler(job, true, job.JoinSelectHandler(select)))
        return Unit
    }
}
