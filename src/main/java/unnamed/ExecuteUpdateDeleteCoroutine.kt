package unnamed

/**
 * Holds a statement and its bind arguments for a later suspending invoke.
 */
internal class ExecuteUpdateDeleteCoroutine(
    private val statement: v37,
    private val bindArgs: List<Any?>
) {
    public suspend operator fun invoke() {
        throw NullPointerException()
    }
}
