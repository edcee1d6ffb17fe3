/*
 * Declares an interface that emits nullable values of T, through an explicit continuation or by
 * suspending, plus clear.
 */
package unnamed

import kotlin.coroutines.Continuation

public interface Emitter<T> {

    public fun clear()

    public fun process(continuation: Continuation<Any?>, value: T?): Any?

    public suspend fun apply(value: T?): Any?
}
