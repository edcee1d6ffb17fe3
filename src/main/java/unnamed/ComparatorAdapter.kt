/*
 * A comparator over nullable elements of type T, with compare as its only member.
 */
package unnamed

class ComparatorAdapter<T> : Comparator<T> {

    override fun compare(o1: T?, o2: T?): Int {
        throw NullPointerException()
    }
}
