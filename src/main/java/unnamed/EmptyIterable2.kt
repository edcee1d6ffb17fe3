/*
 * Sequence whose iterator call throws NullPointerException before any element is produced.
 */
package unnamed

class EmptyIterable2 : Sequence<Any> {
    override fun iterator(): Iterator<Any> {
        throw NullPointerException()
    }
}
