/*
 * A two-argument coroutine body that carries a database handle and bind arguments. create copies
 * both into a new instance tied to the given completion, and invoke builds that copy before
 * calling its invokeSuspend.
 */
package unnamed

internal class ExecSqlContinuation(
    val database: m37,
    val bindArgs: List<Any?>,
    completion: ff1,
) : lv8(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: ff1): ff1 {
        return ExecSqlContinuation(database, bindArgs, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope as th1, completion as ff1) as ExecSqlContinuation).invokeSuspend(do9.a)
        throw NullPointerException()
    }

    public override fun invokeSuspend(`$result`: Any?): Any? {
        val suspended = vh1.COROUTINE_SUSPENDED
        wl7.b(`$result`)
        throw NullPointerException()
    }
}
