/*
 * LongIterator whose hasNext and nextLong both always throw NullPointerException.
 */
package unnamed

class LongIteratorStub : LongIterator() {
    override fun hasNext(): Boolean = throw NullPointerException()
    override fun nextLong(): Long = throw NullPointerException()
}
