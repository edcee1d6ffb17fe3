package unnamed

class EmittingCollector<T>: Collector<T> {
    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
