package unnamed

internal class DebounceLambda(
    private val downstream: u33,
    private val lastValue: he7.h
) {
    suspend operator fun invoke() {
        val a = lastValue.a
        // The m36.a marker goes downstream as null; the slot is cleared after emit.
        downstream.emit(if (a === m36.a) null else a)
        lastValue.a = null
    }
}
