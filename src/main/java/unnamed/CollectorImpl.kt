package unnamed

/**
 * Collector whose emit accepts values of any type.
 */
class CollectorImpl<T> : u33 {
    override suspend fun emit(value: Any?) {
        throw NullPointerException()
    }
}
