/*
 * Provides nulls-first comparison of Comparable values: the same reference gives 0, null sorts
 * first, otherwise the first value's compareTo decides.
 */
package unnamed

object Comparators: ComparatorsBase() {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    val defaultComparator: Comparator<Comparable<*>?> get() = NullsFirstComparator as Comparator<Comparable<*>?>

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun compareNullsFirst(a: Comparable<*>?, b: Comparable<*>?): Int =
        if (a === b) 0
        else if (a == null) -1
        else if (b == null) 1
        else (a as Comparable<Any>).compareTo(b)
}
