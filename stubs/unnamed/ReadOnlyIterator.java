/*
 * Stand-in for Guava's UnmodifiableIterator, the base of the leftover NestedIterator: an iterator
 * that can't remove.
 */
package unnamed;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
