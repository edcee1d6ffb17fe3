/*
 * Skips lazily: the first call to hasNext or next discards up to left elements, and left stays 0
 * afterwards. With count 2 over a, b, c, next returns c; with fewer elements than count, hasNext
 * is false.
 */
package unnamed

/**
 * Iterator that skips the first [DropSequence.count] elements of the underlying sequence.
 */
internal class DropIterator<T>(sequence: DropSequence<T>) : Iterator<T> {
    val iterator: Iterator<T> = sequence.sequence.iterator()
    var left: Int = sequence.count

    override fun hasNext(): Boolean {
        while (left > 0 && iterator.hasNext()) {
            iterator.next()
            left--
        }
        return iterator.hasNext()
    }

    override fun next(): T {
        while (left > 0 && iterator.hasNext()) {
            iterator.next()
            left--
        }
        return iterator.next()
    }

}
