/*
 * Subclasses LongIterator, supplying its own hasNext and nextLong overrides.
 */
package unnamed

class LongIteratorImpl : LongIterator() {
    override fun hasNext(): Boolean = throw NullPointerException()
    override fun nextLong(): Long = throw NullPointerException()
}
