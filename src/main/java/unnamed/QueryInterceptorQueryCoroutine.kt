/*
 * Two-argument suspend lambda that captures a QueryInterceptorDatabase and a query string. create
 * builds a fresh copy bound to a new completion. invoke creates such a copy and runs its
 * invokeSuspend at once with a Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.room.support.QueryInterceptorDatabase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda used by the query of [QueryInterceptorDatabase].
 */
@DebugMetadata(
    f = "QueryInterceptorDatabase.android.kt",
    l = [],
    m = "invokeSuspend",
    c = "androidx.room.support.QueryInterceptorDatabase\$query\$1"
)
internal class QueryInterceptorQueryCoroutine(
    private val database: QueryInterceptorDatabase,
    private val query: String,
    completion: Continuation<Any?>?
): SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return QueryInterceptorQueryCoroutine(database, query, completion as Continuation<Any?>)
    }

    /**
     * p2 must be a Continuation, otherwise the cast throws ClassCastException before anything
     * runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        (create(
            value = p1,
            completion = p2 as Continuation<*>
        ) as QueryInterceptorQueryCoroutine).invokeSuspend(Result.success(Unit))
        throw NullPointerException()
    }

    /**
     * A failed result is rethrown by getOrThrow; a successful one still ends in
     * NullPointerException.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        throw NullPointerException()
    }
}
