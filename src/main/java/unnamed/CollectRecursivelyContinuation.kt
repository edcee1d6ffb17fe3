/*
 * Keeps the locals of a suspended recursive collection in fields; invokeSuspend saves the resumed
 * value and re-enters m.a with this object as continuation.
 */
package unnamed

/**
 * Continuation object that is being used to track state of the
 * [FileSystem.collectRecursively] invocation.
 */
internal class CollectRecursivelyContinuation(
    completion: ff1?
) : kf1(completion) {

    @JvmField
    var stack: o18? = null

    @JvmField
    var fileSystem: qx2? = null

    @JvmField
    var visitor: tm? = null

    @JvmField
    var current: hi6? = null

    @JvmField
    var iterator: Iterator<*>? = null

    @JvmField
    var recursive = false

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit marks a resume while the low bits keep the resume point.
        label = label or Int.MIN_VALUE
        return m.a(null, null, null, null, false, this)
    }
}
