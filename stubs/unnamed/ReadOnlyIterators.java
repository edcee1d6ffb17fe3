/*
 * Stand-in for Guava's Iterators, used by the leftover NestedIterator: EMPTY is the iterator over
 * nothing.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ReadOnlyIterators {
    public static final ReadOnlyIterator EMPTY = new ReadOnlyIterator() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }
    };
}
