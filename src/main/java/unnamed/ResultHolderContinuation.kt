package unnamed

class ResultHolderContinuation protected constructor() : ContinuationCallback(null) {
    @JvmField
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        // Stored before the throw, so the resume value can still be read afterwards.
        this.result = result
        // Nothing to resume into; always fails
        throw NullPointerException()
    }
}
