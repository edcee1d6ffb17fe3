/*
 * Holds the saved locals and the state label of a suspended
 * SupportSQLitePooledConnection.transaction call; resuming records the result in value, sets the
 * sign bit of state and calls transaction again with this object.
 */
package unnamed

@DebugMetadata(
    c = "androidx.room.driver.SupportSQLitePooledConnection",
    f = "SupportSQLiteConnectionPool.android.kt",
    l = [83],
    m = "transaction"
)
internal class PooledTransactionContinuation<out R>(
    val transactor: SupportSQLitePooledConnection,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var connection: PooledDatabase? = null
    var savedState: Any? = null
    var value: Any? = null

    var state = 0


    override fun invokeSuspend(result: Any?): Any? {
        this.value = result
        this.state = this.state or Integer.MIN_VALUE
        return this.transactor.transaction(null, null, this)
    }
}
