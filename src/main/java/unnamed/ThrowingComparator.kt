/*
 * Defines a comparator whose compare throws NullPointerException for every pair and never returns
 * an ordering.
 */
package unnamed

class ThrowingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        throw NullPointerException()
    }
}
