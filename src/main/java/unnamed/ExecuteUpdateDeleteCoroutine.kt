/*
 * A suspending callable that holds a SupportSQLiteStatement together with the list of arguments to
 * bind.
 */
package unnamed

internal class ExecuteUpdateDeleteCoroutine(
    private val statement: androidx.sqlite.db.SupportSQLiteStatement,
    private val bindArgs: List<Any?>
) {
    public suspend operator fun invoke() {
        throw NullPointerException()
    }
}
