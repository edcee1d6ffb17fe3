/*
 * Resumable body of a coroutine that reads elements from a channel iterator and sends onward,
 * through a producer scope, the elements whose Boolean decision comes back true. Between
 * suspensions the iterator, the pending element and the producer scope live in fields. label
 * records where to resume: 1 after hasNext, 2 while the decision on the held element is pending,
 * and 3 after a send. Paths 2 and 3 both end by asking hasNext again under label 1.
 */
package unnamed

import kotlin.jvm.functions.Function2

@DebugMetadata(
    c = "kotlinx.coroutines.channels.ChannelsKt__DeprecatedKt\$filter\$1",
    f = "Deprecated.kt",
    l = [228, 229, 229],
    m = "invokeSuspend",
    v = 1
)
internal class ChannelFilterContinuation protected constructor(
) : SuspendLambda(0, null), Function2<Any?, Any?, Any?> {

    var collection: ChannelIterator? = null
    /**
     * Holds the element awaiting its decision under label 2; it is cleared to null before the send
     * or the next hasNext, so the field keeps no stale element.
     */
    var predicate: Any? = null
    var action: Any? = null

    var label = 0

    override fun create(
        elementArgument: Any?,
        completion: Continuation
    ): Continuation {
        throw NullPointerException()
    }

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        return (create(p1 as ProducerScope<Any?>, p2 as Continuation) as ChannelFilterContinuation).invokeSuspend(Unit.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val action = this.action as ProducerScope<Any?>?
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label == 0) {
            ResultKt.throwOnFailure(outcome)
            throw NullPointerException()
        }
        val collection: ChannelIterator?
        if (label != 1) {
            if (label != 2) {
                if (label != 3) {
                    ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                collection = this.collection
                ResultKt.throwOnFailure(outcome)
            } else {
                val value = predicate
                collection = this.collection
                ResultKt.throwOnFailure(outcome)
                // Under label 2 the resumed outcome is the decision itself: true sends the held
                // element, and false drops it.
                if (outcome as Boolean) {
                    this.action = action
                    this.collection = collection
                    predicate = null
                    this.label = 3
                    // If the send suspends, the next resume enters with label 3 and goes straight
                    // on to hasNext.
                    if (action!!.send(this, value) === suspended) return suspended
                }
            }

            this.action = action
            this.collection = collection
            predicate = null
            this.label = 1
            outcome = collection!!.hasNext(this)
            if (outcome === suspended) return suspended
        } else {
            collection = this.collection
            ResultKt.throwOnFailure(outcome)
        }
        // Here outcome is the hasNext answer; false means the channel is exhausted and the body
        // finishes with Unit.
        if (outcome as Boolean) {
            collection!!.next()
            throw NullPointerException()
        }
        return Unit.INSTANCE
    }
}
