package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * [CoroutineContext.Key] identifying an element by its [ThreadLocal].
 */
@l07
internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<f39<*>>
