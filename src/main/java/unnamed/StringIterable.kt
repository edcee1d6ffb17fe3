/*
 * Wraps a Source; each iterator() call returns a new StringIterator over it.
 */
package unnamed

class StringIterable(
    val source: Source,
) : Iterable<String> {

    public override fun iterator(): Iterator<String> {
        return StringIterator(source)
    }
}
