package unnamed

class NoOpCollector : s33<Any?> {
    override suspend fun a(collector: u33<Any?>) {
        throw NullPointerException()
    }
}
