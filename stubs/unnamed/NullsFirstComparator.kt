// Stand-in for a Kotlin standard-library internal (a comparator of comparable values in natural
// order that puts null before any value), used by the leftover Comparators.
package unnamed

object NullsFirstComparator : Comparator<Comparable<Any>?> {
    override fun compare(a: Comparable<Any>?, b: Comparable<Any>?): Int = when {
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> a.compareTo(b)
    }
}
