/*
 * Resumes a loop that awaits each job from an iterator in turn, saving the iterator and label in
 * fields so the loop can continue after each suspension.
 */
package unnamed

/**
 * Continuation that resumes joining the remaining jobs of the iterator.
 */
internal class JoinAllContinuation protected constructor() : kf1(null) {

    @JvmField
    var iterator: Iterator<*>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Clears the sign bit: a label of Int.MIN_VALUE or Int.MIN_VALUE or 1 gives 0 or 1.
        val state = (label or Int.MIN_VALUE) - Int.MIN_VALUE
        label = state
        val suspended = vh1.COROUTINE_SUSPENDED
        if (state == 0) {
            wl7.b(result)
            throw NullPointerException()
        }
        if (state == 1) {
            val jobs = iterator
            wl7.b(result)
            while (jobs!!.hasNext()) {
                val job = jobs.next() as xg4
                iterator = jobs
                label = 1
                if (job.z(this) === suspended) {
                    return suspended
                }
            }
            // Reached once the iterator has no jobs left.
            return do9.a
        }
        q40.o("call to 'resume' before 'invoke' with coroutine")
        return null
    }
}
