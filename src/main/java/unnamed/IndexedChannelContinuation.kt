/*
 * Resumable body of a coroutine that numbers the elements of a channel iterator and sends each one
 * as an IndexedValue through a producer scope. The iterator, the scope and the next index live in
 * fields between suspensions; label is 1 after hasNext and 2 after send. The do-while loop keeps
 * cycling through next, send and hasNext without leaving while neither call suspends. It returns
 * COROUTINE_SUSPENDED as soon as one of them does.
 */
package unnamed

import kotlin.jvm.functions.Function2

@DebugMetadata(
    c = "kotlinx.coroutines.channels.ChannelsKt__DeprecatedKt\$withIndex\$1",
    f = "Deprecated.kt",
    l = [400, 401],
    m = "invokeSuspend",
    v = 1
)
internal class IndexedChannelContinuation protected constructor(
) : SuspendLambda(0, null), Function2<Any?, Any?, Any?> {

    /**
     * Number given to the next element; starting from 0, elements a and b go out as
     * IndexedValue(0, a) and IndexedValue(1, b).
     */
    var index: Int = 0
    var input: ChannelIterator? = null
    var channel: Any? = null

    var label: Int = 0

    override fun create(element: Any?, completion: Continuation): Continuation {
        throw NullPointerException()
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ProducerScope<Any?>, p2 as Continuation) as IndexedChannelContinuation).invokeSuspend(Unit.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val channel = this.channel as ProducerScope<Any?>?
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label == 0) {
            ResultKt.throwOnFailure(outcome)
            throw NullPointerException()
        }
        var index: Int
        val source: ChannelIterator?
        if (label != 1) {
            if (label != 2) {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Resuming after a send: index already holds the incremented number stored before that
            // send, so only hasNext remains.
            index = this.index
            source = input
            ResultKt.throwOnFailure(outcome)
            this.channel = channel
            input = source
            this.index = index
            this.label = 1
            outcome = source!!.hasNext(this)
            if (outcome === suspended) {
                return suspended
            }
        } else {
            index = this.index
            source = input
            ResultKt.throwOnFailure(outcome)
        }
        do {
            if (!(outcome as Boolean)) {
                return Unit.INSTANCE
            }
            val item = source!!.next()
            val nextIndex = index + 1
            val indexed = IndexedValue(index, item)
            this.channel = channel
            input = source
            // Saved before send so that a suspended send resumes with the following number.
            this.index = nextIndex
            this.label = 2
            if (channel!!.send(this, indexed) === suspended) {
                break
            }
            index = nextIndex
            this.channel = channel
            input = source
            this.index = index
            this.label = 1
            outcome = source.hasNext(this)
        } while (outcome !== suspended)
        return suspended
    }
}
