/*
 * Stand-in for the iterator of the leftover EmptySet: the set holds nothing, so it has no next
 * element.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EmptySetIterator implements Iterator<Object> {
    public final EmptySet set;

    public EmptySetIterator(EmptySet set) {
        this.set = set;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
