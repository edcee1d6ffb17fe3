// Stand-in for a Kotlin standard-library internal (the iterator of a filtering sequence: it yields
// the source elements whose predicate result equals the sequence's sendWhen), used by the leftover
// FilteringSequence.
package unnamed

class FilteringIterator<T>(private val sequence: FilteringSequence<T>) : Iterator<T> {
    private val source = sequence.source.iterator()
    private var hasItem: Boolean? = null
    private var item: T? = null

    private fun findNext(): Boolean {
        while (source.hasNext()) {
            val candidate = source.next()
            if (sequence.predicate(candidate) == sequence.sendWhen) {
                item = candidate
                return true
            }
        }
        return false
    }

    override fun hasNext(): Boolean {
        val known = hasItem ?: findNext()
        hasItem = known
        return known
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        hasItem = null
        @Suppress("UNCHECKED_CAST")
        val result = item as T
        item = null
        return result
    }
}
