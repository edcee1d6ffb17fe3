/*
 * Iterator whose hasNext, next and remove each end by throwing, so none returns normally.
 */
package unnamed;

import java.util.Iterator;

class EmptyIterator implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        throw null;
    }

    @Override
    public Object next() {
        throw null;
    }

    @Override
    public void remove() {
        throw null;
    }
}
