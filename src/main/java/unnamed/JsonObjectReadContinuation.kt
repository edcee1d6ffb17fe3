/*
 * Continuation for JsonTreeParser.readObject, created with the recursive scope as its completion.
 * Its public mutable fields hold state across suspensions, and each resume stores the result
 * before calling readObject again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class JsonObjectReadContinuation(@JvmField val outer: JsonTreeParser, completion: RecursiveScopeImpl) :
    ContinuationImpl(completion) {
    @JvmField
    var reader: JsonTreeParser? = null
    @JvmField
    var cursor: DeepRecursiveScope<*, *>? = null
    @JvmField
    var index: Int = 0

    @JvmField
    var map: LinkedHashMap<*, *>? = null
    @JvmField
    var key: String? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit leaves the lower label bits intact, so label 2 becomes
        // Int.MIN_VALUE or 2.
        this.label = this.label or Int.MIN_VALUE
        return JsonTreeParser.readObject(outer, null, this)
    }
}
