package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class DebounceLambda(
    private val downstream: FlowCollector<Any?>,
    private val lastValue: Ref.ObjectRef<Any?>
) {
    suspend operator fun invoke() {
        val a = lastValue.element
        // The NullSurrogate.NULL marker goes downstream as null; the slot is cleared after emit.
        downstream.emit(if (a === NullSurrogate.NULL) null else a)
        lastValue.element = null
    }
}
