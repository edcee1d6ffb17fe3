package unnamed

/**
 * Declared as a SuspendingProducer of Int values.
 */
class IntegerProducer : SuspendingProducer<Int> {
    public override suspend fun collect(collector: u33) {
        throw NullPointerException()
    }
}
