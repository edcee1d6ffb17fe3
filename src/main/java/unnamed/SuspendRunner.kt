package unnamed

interface SuspendRunner {
    /**
     * The continuation is passed in explicitly as completion, and the result is untyped.
     */
    fun execute(
        lifecycle: ez5,
        executor: Function2<*, *, *>,
        completion: ff1
    ): Any?
}
