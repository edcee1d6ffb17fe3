/*
 * Holds the saved locals and resume label of LoadingFragment.continueSequentialFlow while it is
 * suspended; invokeSuspend stores the incoming result and calls continueSequentialFlow again with
 * this object.
 */
package unnamed

@DebugMetadata(
    c = "com.northwindlabs.core.fragments.LoadingFragment",
    f = "LoadingFragment.kt",
    l = [681, 692, 704, 732, 752, 760, 765, 772],
    m = "continueSequentialFlow"
)
internal class LoadingFlowContinuation(
    internal val this_: LoadingFragment,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    internal var result: Any? = null
    internal var flag: Boolean = false
    internal var second: Any? = null
    internal var label: Int = 0
    internal var third: Any? = null
    internal var fifth: Any? = null
    internal var first: Any? = null
    internal var fourth: Any? = null
    internal var index: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR-ing in the sign bit leaves the low bits, which hold the resume point, unchanged.
        this.label = this.label or Integer.MIN_VALUE
        return this_.continueSequentialFlow(null, this)
    }
}
