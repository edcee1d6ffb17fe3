/*
 * A set whose size method always returns zero. Iteration goes through an EmptySetIterator bound to
 * this set.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

class EmptySet extends AbstractSet<Object> {
    @Override
    public final boolean contains(Object o) {
        throw null;
    }

    @Override
    public final Iterator iterator() {
        return new EmptySetIterator(this);
    }

    @Override
    public final int size() {
        return 0;
    }
}
