/*
 * Sequence that hands the filtering of source by predicate to FilteringIterator, passing sendWhen
 * along with it.
 */
package unnamed

class FilteringSequence<T>(
    @JvmField val source: Sequence<T>,
    @JvmField val sendWhen: Boolean,
    @JvmField val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = FilteringIterator(this)
}
